package unnamed;

/* Stand-in for the AppLovin SDK's R.id of its mediation debugger (outside ad service). */
public final class DebuggerIds {
    public static final int listView = R.id.listView;
}
