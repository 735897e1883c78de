package unnamed;

/* Stand-in for the AppLovin SDK's R.string of its mediation debugger (outside ad service). */
public final class DebuggerStrings {
    public static final int applovin_instructions_dialog_title = R.string.applovin_instructions_dialog_title;
}
