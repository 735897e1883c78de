package unnamed;

/** The app side of the engine's log feed (implemented by ConnectionInfoManager). */
public interface LogListener extends LogCallback {
}
