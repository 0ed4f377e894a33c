/*
 * Matches the name's end against a fixed suffix list, ignoring case; a null name is false.
 */
package utils;

import java.util.Locale;

/**
 * Tells image files by the extension of their name.
 */
public class ImageFileUtils {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    public static boolean isImageFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        // Locale.ROOT keeps the lowering fixed, so "IMG.JPG" matches ".jpg" in any device locale.
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
