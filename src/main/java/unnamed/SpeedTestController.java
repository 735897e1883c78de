package unnamed;

/**
 * Receives the gauge animation's samples from SpeedTestProgressAnimator.
 */
public class SpeedTestController {

    public interface ProgressListener extends Constants.Marker {
        void onStart();

        /** The animation was cleared; start3 resets the listener and reports it finished. */
        default void onStop() {
            start3();
        }
    }
}
