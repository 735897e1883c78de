// Stand-in for the AEAD interface the copied encrypt-then-MAC cipher (AuthenticatedCipher)
// implements: Tink's Aead names its method encrypt and adds decrypt, which the copy lacks.
package unnamed;

import java.security.GeneralSecurityException;

public interface AeadCipher {
    byte[] encryptAndTag(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException;
}
