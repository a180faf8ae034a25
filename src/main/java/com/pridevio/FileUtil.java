/*
 * Creates folders under an examplesdk directory on external storage, and files inside given
 * directories, returning null when creation fails.
 */
package com.pridevio;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	public static final String ROOT_DIR = "examplesdk" + File.separator ;

	public static File getSubDir(String subFolder) {
		return ensureDir(Environment.getExternalStorageDirectory()
                         .getPath() + File.separator + ROOT_DIR + subFolder + File.separator);
	}

	public static File ensureDir(String path) {
		return ensureDirectory(new File(path));
	}

	/**
	 * Returns the directory if it exists or mkdirs succeeds, else null; an existing plain file at
	 * that path is also returned.
	 */
	public static File ensureDirectory(File dir) {

		if (dir.exists()) {
			return dir;
		} else if (dir.mkdirs()) {
			return dir;
		} else {
			return null;
		}
	}

	public static String getPicPath() {
		return getPath("Pic");
	}

	/**
	 * Null when the folder cannot be made; e.g. "Pic" gives <external storage>/examplesdk/Pic,
	 * without a trailing separator.
	 */
	public static String getPath(String subFolder) {
		if (getSubDir(subFolder) == null) {
			return null;
		}
		return getSubDir(subFolder).getAbsolutePath();
	}

	public static File createFile(String dir, String fileName) {
		File f = null;
		String filePath = dir;

		// A separator is added only when missing, so the directories "a/" and "a" both give
		// a/fileName.
		if (!dir.endsWith(File.separator)) {
			filePath = filePath + File.separator;
		}

		filePath = filePath + fileName;
		f = new File(filePath);

		// An existing file is returned as is; on IOException the result is null.
		if (!f.exists()) {
			try {
				f.getParentFile().mkdirs();
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				f = null;
			}
		}

		return f;
	}

}
