/*
 * Mutable record identified by a type code and up to three strings, with a precomputed
 * non-negative hash; the next field can chain records of the same class together.
 */
package unnamed;

public final class HashedRecord {
    public HashedRecord next;
    public int param;
    public String keyThree;
    public String keyTwo;
    public int hash;
    public int type;
    public int id;
    public String keyOne;
    public long timestamp;

    public HashedRecord() {
    }

    public void update(int type, String evinfo, String loc, String mcc) {
        this.type = type;
        this.keyOne = evinfo;
        this.keyTwo = loc;
        this.keyThree = mcc;

        // Hash inputs depend on type: 1, 7, 8 and 13 use only keyOne, 12 also multiplies in
        // keyTwo, and every other type needs all three keys non-null. For example, type 1 with
        // keyOne "a" (hashCode 97) gives 98, and after overflow the mask clears the sign bit.
        if (type == 1 || type == 7 || type == 8) {
            this.hash = (this.type + this.keyOne.hashCode()) & Integer.MAX_VALUE;
        } else if (type == 12) {
            this.hash = (this.keyOne.hashCode() * this.keyTwo.hashCode() + this.type) & Integer.MAX_VALUE;
        } else if (type == 13) {
            this.hash = (this.type + this.keyOne.hashCode()) & Integer.MAX_VALUE;
        } else {
            this.hash = (this.type + this.keyOne.hashCode() * this.keyTwo.hashCode() * this.keyThree.hashCode()) & Integer.MAX_VALUE;
        }
    }

    /**
     * Copies every value field under a new id, but next stays null, so the copy starts unlinked.
     */
    public HashedRecord(int id, HashedRecord r) {
        this.id = id;
        this.type = r.type;
        this.param = r.param;
        this.timestamp = r.timestamp;
        this.keyOne = r.keyOne;
        this.keyTwo = r.keyTwo;
        this.keyThree = r.keyThree;
        this.hash = r.hash;
    }
}
