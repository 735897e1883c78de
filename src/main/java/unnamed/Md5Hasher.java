/*
 * Abstract hasher whose subclasses implement computeHash. They share one lazily created static MD5
 * MessageDigest, which getDigest builds under the class lock.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Hasher {
    
    public Object lock = new Object();
    
    public static MessageDigest digest;
    
    public abstract byte[] computeHash(final String p0);
    
    public final MessageDigest getDigest() {
        synchronized (Md5Hasher.class) {
            if (Md5Hasher.digest == null) {
                // getInstance is called on each of the two passes. If both throw, digest stays
                // null, null is returned, and the next call tries again.
                for (int i = 0; i < 2; ++i) {
                    try {
                        Md5Hasher.digest = MessageDigest.getInstance("MD5");
                    }
                    catch (NoSuchAlgorithmException ex) {}
                }
                return Md5Hasher.digest;
            }
            return Md5Hasher.digest;
        }
    }
}
