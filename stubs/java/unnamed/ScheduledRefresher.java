// Stand-in for the Play services refresher whose "scheduled" flag ResetFlagRunnable clears
// (a Play services internal; no registry serves it).
package unnamed;

public class ScheduledRefresher {
    public boolean scheduled;
}
