/*
 * Reads and sets an integer level and reports its maximum level.
 */
package unnamed;

public interface LevelControl {
    void setLevel(int level);

    int getLevel();

    int getMaxLevel();

}
