/*
 * Immutable holder of three values; the constructor assigns each argument to the field of the same
 * name.
 */
package unnamed;

public final class ThreeValues {
    public final Value first;
    public final Value third;
    public final Value second;

    public ThreeValues(Value first, Value second, Value third) {
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
