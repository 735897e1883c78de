package unnamed;

/** Plan and score (quota) changes, told by UserPlanService and relayed by ConnectionServiceProxy. */
public interface StateListener {
    void onPlanChanged();

    void onScoreChanged();
}
