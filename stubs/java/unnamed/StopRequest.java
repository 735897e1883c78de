// Stand-in for the request DeferredStopRunnable reads its target controller from (an internal of
// a bundled library that no registry serves).
package unnamed;

public class StopRequest {
    public Target target;

    public static class Target {
        public Controller controller;
    }

    public interface Controller {
        void stop();
    }
}
