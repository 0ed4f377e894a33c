package app.time;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's type by its first bytes, whatever its name says.
 */
public class FileTypeUtils {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_GIF = 1;
    /** A still WebP (lossy or lossless). */
    public static final int TYPE_WEBP = 2;
    /** An extended WebP, which may be animated. */
    public static final int TYPE_WEBP_EXTENDED = 3;
    public static final int TYPE_JPEG = 4;
    public static final int TYPE_PNG = 5;

    /**
     * Returns one of the TYPE_ values; a file that cannot be read is TYPE_UNKNOWN.
     */
    public static int getFileType(File file) {
        byte[] head = new byte[16];
        int length;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // One read may return fewer than 16 bytes, or -1 for an empty file, so each check
            // below needs its own minimum length.
            length = in.read(head);
        } catch (IOException e) {
            return TYPE_UNKNOWN;
        } finally {
            // The stream is closed before the bytes are checked, also when the read throws.
            FileUtils.closeQuietly(in);
        }
        // GIF87a and GIF89a both begin with "GIF8".
        if (length >= 6 && startsWith(head, "GIF8")) {
            return TYPE_GIF;
        }
        // WebP is "RIFF", a 4-byte size, "WEBP", then the first chunk's name at offset 12; "VP8X"
        // marks the extended format.
        if (length >= 16 && startsWith(head, "RIFF") && matches(head, 8, "WEBP")) {
            return matches(head, 12, "VP8X") ? TYPE_WEBP_EXTENDED : TYPE_WEBP;
        }
        // Java bytes are signed, so each byte is masked with 0xFF before it is compared with a
        // value above 0x7F.
        if (length >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return TYPE_JPEG;
        }
        if (length >= 8 && (head[0] & 0xFF) == 0x89 && matches(head, 1, "PNG")) {
            return TYPE_PNG;
        }
        return TYPE_UNKNOWN;
    }

    private static boolean startsWith(byte[] bytes, String text) {
        return matches(bytes, 0, text);
    }

    private static boolean matches(byte[] bytes, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            // Each character is compared as one byte, so text must be ASCII.
            if (bytes[offset + i] != (byte) text.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
