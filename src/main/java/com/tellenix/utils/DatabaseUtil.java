package com.tellenix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * Copies the app's database into app-specific external storage under Database/ and overwrites any
 * earlier copy.
 */
public class DatabaseUtil {

	final static String DATABASE_NAME = "ElitemCommerce.db";

	final static String FOLDER_EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory() + "/Database";

	public static void copyDatabaseToExtStg(Context mContext) {
		String DatabasePath = mContext.getExternalFilesDir(null).getAbsolutePath() + "/Database/";
		File folder = new File(DatabasePath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File backupDB = new File(folder, DATABASE_NAME);
		File currentDB = mContext.getDatabasePath(DATABASE_NAME);
		// Nothing is copied before the database file exists.
		if (currentDB.exists()) {
			copy(currentDB, backupDB);
		}
	}

	/**
	 * Every exception is swallowed, so callers cannot tell whether the copy succeeded. Opening dst
	 * truncates it first. The streams and channels are closed either way.
	 */
	static void copy(File src, File dst) {
		try (FileInputStream inStream = new FileInputStream(src);
			 FileChannel inChannel = inStream.getChannel();
			 FileOutputStream outStream = new FileOutputStream(dst);
			 FileChannel outChannel = outStream.getChannel()) {
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		} catch (Exception e) {
			// ignore
		}
	}

}
