/*
 * Combines an IND-CPA cipher with a MAC in encrypt-then-MAC order. The plaintext is encrypted
 * first, and then a tag is computed over the associated data, the ciphertext and the bit length of
 * the associated data. The tag is appended to the ciphertext.
 */
package unnamed;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.IndCpaCipher;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AuthenticatedCipher implements AeadCipher {

    public final Mac macFunction;
    public final IndCpaCipher cipher;

    public AuthenticatedCipher(IndCpaCipher cipher, Mac macFunction, final int tagSize ) {
        this.cipher = cipher;
        this.macFunction = macFunction;
    }

    @Override
    public final byte[] encryptAndTag(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        byte[] associatedData = aad;
        byte[] ciphertext = this.cipher.encrypt(plaintext);
        if (associatedData == null) {
            associatedData = new byte[0];
        }
        long len = associatedData.length;
        // associated data length in bits, as 8 big-endian bytes
        byte[] lengthBuffer = ByteBuffer.allocate((int)8).putLong((long)(len * 8L)).array();
        byte[] aadLengthBits = Arrays.copyOf(lengthBuffer, lengthBuffer.length);
        // The trailing length keeps bytes that move between the associated data and the ciphertext
        // from producing the same MAC input. Example: 5 bytes of associated data end the input
        // with seven zero bytes and then 0x28.
        byte[] macInput = Bytes.concat(new byte[][]{associatedData, ciphertext, aadLengthBits});
        byte[] tag = this.macFunction.computeMac(macInput);
        return Bytes.concat(new byte[][]{ciphertext, tag});
    }
}
