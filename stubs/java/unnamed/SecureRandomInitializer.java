// The per-thread SecureRandom holder of SecureRandomUtils (the copied crypto helper's
// ThreadLocal subclass, which no registry serves under this form): each thread gets its own
// generator, seeded at once.
package unnamed;

import java.security.SecureRandom;

public final class SecureRandomInitializer extends ThreadLocal<SecureRandom> {
    @Override
    protected SecureRandom initialValue() {
        return SecureRandomUtils.newSecureRandom();
    }
}
