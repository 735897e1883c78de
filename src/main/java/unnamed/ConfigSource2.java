/*
 * Read-only source of an enabled flag, a count and a level.
 */
package unnamed;

public interface ConfigSource2 {
    boolean isEnabled();
    int getCount();
    int getLevel();
}
