/*
 * Supplies random bytes from a per-thread SecureRandom held in a ThreadLocal and created by
 * SecureRandomInitializer, so threads never share a generator. newSecureRandom builds a new
 * generator that is already seeded.
 */
package unnamed;

import java.security.SecureRandom;

public final class SecureRandomUtils {
    public static final ThreadLocal<SecureRandom> secureRandomLocal = new SecureRandomInitializer();

    public static SecureRandom newSecureRandom() {
        SecureRandom rand = new SecureRandom();
        // Forces the generator to seed itself right away
        rand.nextLong();
        return rand;
    }

    public static byte[] randomBytes(int length) {
        byte[] result = new byte[length];
        secureRandomLocal.get().nextBytes(result);

        return result;
    }
}
