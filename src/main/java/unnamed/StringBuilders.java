package unnamed;

/** StringBuilder started with a text. */
public final class StringBuilders {
    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
