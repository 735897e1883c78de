package unnamed;

/**
 * What ConnectionService hears: connection state callbacks from ConnectionInfoManager and plan /
 * score changes from UserPlanService.
 */
public interface ServiceEvents extends StatusCallback, StateListener {
}
