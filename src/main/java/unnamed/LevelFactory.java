package unnamed;

import jp.velberia.security.vpn.accountplan.UserPlanService;

/**
 * The plan / quota control for the calling process: UserPlanService itself where the connection
 * service runs, the binder proxy to it elsewhere.
 */
public final class LevelFactory {
    private LevelFactory() {
    }

    public static LevelControl create() {
        if (ProcessHelper.isMainProcess() && !ProcessHelper.isServiceProcess()
                && ConnectionServiceProxy.getInstance().isConnected()) {
            return ConnectionServiceProxy.getInstance();
        }
        return UserPlanService.getPlanController();
    }
}
