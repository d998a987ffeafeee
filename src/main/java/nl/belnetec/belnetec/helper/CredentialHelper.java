/*
 * Turns a password into the lowercase hex string of its SHA-512 digest, computed with Guava's
 * Hashing.
 */
package nl.belnetec.belnetec.helper;

import android.os.Build;

import com.google.common.hash.Hashing;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CredentialHelper {
    public static String encryptPassword(String password) {
        String sha512;
        // Below KitKat the text is encoded with the platform default charset, so the hash matches
        // the UTF-8 result only when that charset encodes the password the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sha512 = Hashing
                    .sha512()
                    .hashString(password, StandardCharsets.UTF_8)
                    .toString();
        } else {
            sha512 = Hashing
                    .sha512()
                    .hashString(password, Charset.defaultCharset())
                    .toString();
        }
        return sha512;
    }
}
