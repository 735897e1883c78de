package unnamed;

/** Runs work off the main thread (the shared pool of ThreadUtils). */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable) {
        ThreadUtils.execute(runnable);
    }
}
