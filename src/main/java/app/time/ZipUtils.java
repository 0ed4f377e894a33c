/*
 * Extracts every entry of a zip archive into a base directory and returns the absolute paths it
 * wrote. unzip walks the entries in order and tries each one up to twice through extractEntry,
 * skipping those that still fail. extractEntry refuses any entry whose resolved path would land
 * outside the base directory, which isInsideDir checks.
 */
package app.time;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static List<String> unzip(Context context, File zipFile, File baseDir) {
        List<String> files = new ArrayList<>();
        ZipFile zipFile1 = null;
        try {
            zipFile1 = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zipEntries = zipFile1.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                File file = extractEntry(zipFile1, entry, baseDir);
                if (file == null) {
                    // retry once
                    file = extractEntry(zipFile1, entry, baseDir);
                }
                // Directory entries are listed too, so the result mixes folders and files.
                if (file != null) {
                    files.add(file.getAbsolutePath());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (zipFile1 != null) {
                try {
                    zipFile1.close();
                } catch (IOException ignored) {
                }
            }
        }
        return files;
    }

    private static File extractEntry(ZipFile zipFile, ZipEntry entry, File baseDir) {
        InputStream is = null;
        OutputStream os = null;
        File file = null;
        try {
            file = new File(baseDir, entry.getName());
            // An entry named "../x" resolves above baseDir and throws here, so it comes back null
            // on both attempts and is skipped.
            if (!isInsideDir(baseDir, file)) {
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                if (!file.getParentFile().exists()) {
                    file.mkdirs();
                }
                // Deleting and recreating an existing file means stale longer content cannot
                // survive past the new bytes.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                is = zipFile.getInputStream(entry);
                os = new FileOutputStream(file);
                byte[] bs = new byte[4048];
                int len = 0;
                while ((len = is.read(bs)) > 0) {
                    os.write(bs, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(os);
        }
        return file;
    }

    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before comparing.
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator keeps a sibling like "/data/out2" from passing as inside
        // "/data/out"; the equality check admits the base directory itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
