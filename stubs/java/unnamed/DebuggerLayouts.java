package unnamed;

/* Stand-in for the AppLovin SDK's R.layout of its mediation debugger (outside ad service). */
public final class DebuggerLayouts {
    public static final int mediation_debugger_detail_activity = R.layout.mediation_debugger_detail_activity;
}
