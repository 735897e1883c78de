package unnamed;

/** The app side of the engine's byte-count feed (implemented by ConnectionInfoManager). */
public interface ByteCountListener extends TrafficCallback {
}
