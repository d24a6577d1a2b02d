/*
 * Turns a string into a one-line value whose first part, at most 200 characters, is RSA-encrypted
 * with an embedded public key and Base64-encoded; any remainder is appended in plain text after "
 * + ". Null or empty input gives "".
 */
package app.devices;

import samsung.Logger2;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

abstract public class RsaUrlEncrypter {
    @NonNull
    public static final String TAG;

    static {
        TAG = "c";
    }

    @NonNull
    public static String encrypt(String url) {
        if (url != null && url.length() != 0) {
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding, which is the form
            // X509EncodedKeySpec below requires.
            byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgWBQO+W8YBVyMr61gqkLufH9YptnGvvAni8G/jMV6hzymeSF7+yurvmdpqSkOb74UTzt5eXI19i3pkN8qAQd4Mz00fH7736SpKxwvbOt1iJhp4FLiiUOFj5HQ4wPU+qi8uJvxR7nE/iZlwWESw9TDs9kZKukxvrmxcn0bxmPBu2lzHaXnS7Yt9QEDHTrZAhGt39rP4zXydHAndxgq6F1tfUBfOSq8zYZNx27jBxmYLMzlVV429ll0uFoQqrGWW5wTeMHLsESIJJ2FXTzSkZO5fxubtQDRKLh9VqlAx7i1RBZTdSOXgL6GlNNhlCeyC3H0cyh3S0lsZ2BU0xlaf35WwIDAQAB".getBytes(), Base64.DEFAULT);
            String plainTail = "";
            String encrypted;
            try {
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // Only the first 200 characters are encrypted; the rest is appended as is
                String plainHead;
                // One PKCS#1 v1.5 block holds at most the modulus length in bytes minus 11. The
                // cut is shortened further until the encoded bytes of multi-byte text fit in one
                // block.
                int maxBytes = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
                // For a 2048-bit modulus the limit is 245 bytes. A 300-character ASCII string
                // starts at 200 characters and fits at once, while 200 two-byte characters shrink
                // to 122 characters (244 bytes).
                int end = Math.min(url.length(), 200);
                while (end > 0 && url.substring(0, end).getBytes().length > maxBytes) {
                    end--;
                    // Stepping back past a low surrogate keeps a surrogate pair whole, so the head
                    // never ends on half a pair.
                    if (end > 0 && Character.isLowSurrogate(url.charAt(end))) {
                        end--;
                    }
                }
                if (end < url.length()) {
                    plainHead = url.substring(0, end);
                    plainTail = " + " + url.substring(end);
                } else {
                    plainHead = url;
                    plainTail = "";
                }
                // Base64.DEFAULT inserts line breaks; these are stripped on return.
                encrypted = Base64.encodeToString(cipher.doFinal(plainHead.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                // If encryption fails after the split, the tail is already set, so the result is
                // only the plain remainder.
                Logger2.e(TAG, "url encrypt exception. size = " + url.length());
                e.printStackTrace();
                encrypted = "";
            }
            return encrypted.replaceAll("\n", "") + plainTail;
        }
        return "";
    }
}
