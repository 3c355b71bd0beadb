package fps.hamza.bgmi.gfxtools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class FileUtil {

	/**
	 * The app's own files folder on shared storage (Android/data/<package>/files).
	 */
	public static String getPackageDataDir(Context _context) {
		return _context.getExternalFilesDir(null).getAbsolutePath();
	}

	public static void writeFile(String _path, String _str) {
		File file = new File(_path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file, false)) {
			out.write(_str.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFile(String _path) {
		File file = new File(_path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child.getAbsolutePath());
			}
		}
		file.delete();
	}

	public static boolean isExistFile(String _path) {
		return new File(_path).exists();
	}

	public static boolean isFile(String _path) {
		return new File(_path).isFile();
	}

	public static boolean isDirectory(String _path) {
		return new File(_path).isDirectory();
	}

	/**
	 * Fills _list with the full paths of the folder's entries, sorted; a missing folder leaves it empty.
	 */
	public static void listDir(String _path, ArrayList<String> _list) {
		_list.clear();
		File[] files = new File(_path).listFiles();
		if (files == null) return;
		java.util.Arrays.sort(files);
		for (File file : files) {
			_list.add(file.getAbsolutePath());
		}
	}

	/**
	 * Copies every file under _oldPath into _newPath, keeping the sub-folders.
	 */
	public static void copyDir(String _oldPath, String _newPath) {
		File[] files = new File(_oldPath).listFiles();
		if (files == null) return;
		new File(_newPath).mkdirs();
		for (File file : files) {
			File target = new File(_newPath, file.getName());
			if (file.isDirectory()) {
				copyDir(file.getAbsolutePath(), target.getAbsolutePath());
				continue;
			}
			try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes an image, halving it while both sides stay at least the requested size.
	 */
	public static Bitmap decodeSampleBitmapFromPath(String _path, int _reqWidth, int _reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= _reqWidth && options.outHeight / (sampleSize * 2) >= _reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(_path, options);
	}
}
