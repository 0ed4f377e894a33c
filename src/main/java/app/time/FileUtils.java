/*
 * Small file helpers: copying a bundled asset to a path, closing streams while ignoring errors,
 * finding the app's external files directory, and reading a text file into a string. copyAsset and
 * ZipUtils rely on closeQuietly so that a failure to close never hides the copy result.
 */
package app.time;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
	public static boolean copyAsset(Context context, String assetPath, String targetPath) {
		boolean done = false;
		InputStream input = null;
		FileOutputStream output = null;
		AssetManager am = context.getAssets();
		File target = new File(targetPath);
		// A missing target gets its parent directories created; an existing one is deleted first
		// so the copy starts from an empty file.
		if (!target.exists()) {
			target.getParentFile().mkdirs();
		} else {
			target.delete();
		}
		try {
			input = am.open(assetPath);
			output = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			done = true;
		} catch(Throwable t) {
			t.printStackTrace();
		} finally {
			closeQuietly(input);
			closeQuietly(output);
		}
		return done;
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * get app external files dir
     */
	public static File getExternalDir(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable; the fallback
		// rebuilds the same Android/data/<package>/files layout under the storage root and creates
		// it if needed.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			String cacheDirPath = "/Android/data/" + context.getPackageName() + "/"+"files"+"/";
			dir = new File (sdCardDir, cacheDirPath);
			if(!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir;
	}

	public static String readFile(String filePath) {
		File file = new File(filePath);
		String content = "";
		if (!file.isDirectory()) {
			try {
				InputStream instream = new FileInputStream(file);
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				String line = null;
				while (( line = buffreader.readLine()) != null) {
					// Each line, including the last, gets a trailing newline; the reader decodes
					// with the platform default charset.
					content += line + "\n";
				}
				instream.close();
				return content;
			} catch (FileNotFoundException e) {

			} catch (IOException e) {
			}
		}
		// Directories and missing files yield an empty string, and an IOException midway returns
		// whatever lines were read before it.
		return content;
	}
}
