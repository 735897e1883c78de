/*
 * A keyed, labelled, timestamped record. Its dirty flag starts false and is the only field that
 * can change.
 */
package unnamed;

public final class SessionRecord  {
    public final String key;
    public final String label;
    public final long timestampMillis;
    public boolean dirty;

    public SessionRecord(String key, String label, long timestampMillis) {
            this.key = key;
            this.label = label;
            this.timestampMillis = timestampMillis;
            this.dirty = false;
    }
}
