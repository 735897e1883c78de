package unnamed;

/** Registration for plan and score changes (UserPlanService). */
public interface PlanManager {
    void addListener(StateListener listener);

    void removeListener(StateListener listener);
}
