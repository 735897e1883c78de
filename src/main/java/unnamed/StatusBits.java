/*
 * Accumulates network status flags as bits in a long. Each StatusFlag without an explicit mask
 * gets 1 shifted left by its ordinal. addFlag ORs a mask into bits and hasFlag tests it.
 * hasAnyFlag and toString read the whole set.
 */
package unnamed;

public class StatusBits {

    public enum StatusFlag {
        DISCONNECTED,
        NEED_TO_LOGIN,
        PUBLIC_WIFI,
        SSL_CHEAT,
        ARP_CHEAT,
        BLACK_DNS,
        /**
         * With mask 0, SAFE is never reported by hasFlag, and adding it leaves bits unchanged.
         */
        SAFE(0),
        TEST_STOP(-2147483648L);

        public long mask;
        StatusFlag() {
            // For example, DISCONNECTED gets 0x1 and BLACK_DNS, ordinal 5, gets 0x20.
            mask = (1<<ordinal());
        }
        StatusFlag(long mask) {
            this.mask = mask;
        }
    }

    public long bits = 0;

    public long mask;

    /**
     * A null status leaves bits at 0.
     */
    public StatusBits(StatusFlag status) {
        new androidx.collection.ArrayMap<>();
        if (status != null) {
            bits |= status.mask;
        }
    }
    public StatusBits() {
        new androidx.collection.ArrayMap<>();
    }

    public void addFlag(StatusFlag flag) {
        bits |= flag.mask;
    }

    public boolean hasFlag(StatusFlag flag) {
        return (bits & flag.mask) != 0;
    }

    /** No usable internet: disconnected, or held at a login portal. */
    public boolean hasFailed() {
        return hasFlag(StatusFlag.DISCONNECTED) || hasFlag(StatusFlag.NEED_TO_LOGIN);
    }

    public boolean hasAnyFlag() {
        return bits != 0;
    }

    /**
     * 拼接状态的文本内容
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("result: 0x");
        sb.append(Long.toHexString(bits));

        // For example, bits 0x5 prints as "result: 0x5, DISCONNECTED, PUBLIC_WIFI", with names in
        // declaration order.
        for (StatusFlag status: StatusFlag.values()) {
            if (this.hasFlag(status)) {
                sb.append(", ");
                sb.append(status.toString());
            }
        }
        return sb.toString();
    }

    public long getValue() {
        return bits;
    }
}
