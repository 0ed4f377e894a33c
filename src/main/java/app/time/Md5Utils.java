/*
 * Produces the lowercase hex MD5 of a string's UTF-8 bytes, returning null for null input or when
 * the digest cannot be created.
 */
package app.time;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
    private static synchronized String digestToHex(byte[] source) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source);
            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits and substring(6) keeps the last
                // two, so byte 0x0A becomes "ffffff0a" then "0a", keeping the leading zero; 16
                // bytes give 32 characters.
                builder.append(Integer.toHexString(0xFFFFFF00 | (digest[i]&0x000000FF)).substring(6));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String md5(String src) {
        if (src != null) {
            try {
                return digestToHex(src.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
