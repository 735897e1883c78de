/*
 * Holds three sources together with a refCount, which starts at zero and is not changed by this
 * class.
 */
package unnamed;

public final class TrackerSet {
    public final PrimarySource sourceA;
    public final SecondarySource sourceB;
    public final TertiarySource sourceC;
    public int refCount;

    public TrackerSet(PrimarySource sourceA, SecondarySource sourceB, TertiarySource sourceC) {
        this.sourceA = sourceA;
        this.sourceB = sourceB;
        this.sourceC = sourceC;
    }
}
