// Stand-in for the Play services task host whose handler DelayedTaskRunnable calls (a Play
// services internal; no registry serves it).
package unnamed;

public class TaskHost {
    public Handler handler;

    public interface Handler {
        void handle(int code);
    }
}
