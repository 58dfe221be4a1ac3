/*
 * Chooses a directory for log files. It uses the external storage root when that is mounted and
 * writable, and otherwise the app's internal files directory. getLogDir takes its context from
 * AppContext.
 */
package com.brivovia.payment.sdk.log.util;

import android.content.Context;
import android.os.Environment;

import com.brivovia.payment.sdk.log.AppContext;

import java.io.File;

public class StoragePaths {

	public static enum PathType {
		INTERNAL, SDCARD;

		public static PathType fromName(String name) {
			return valueOf(PathType.class, name);
		}
	}

	public static String getLogDir() {
		String logDir;
		if (isSdCardMounted()) {
			logDir = resolveDir(AppContext.getContext(), PathType.SDCARD);
		} else {
			logDir = resolveDir(AppContext.getContext(), PathType.INTERNAL);
		}

		return logDir;
	}

	private static String getInternalDir(Context context) {
		// Returns an empty string when context is null.
		String internalDir = "";
		if (context != null) {
			internalDir = context.getFilesDir().getPath();
		}

		return internalDir;
	}

	/**
	 * The returned directory is decided only by the external-storage check below, whatever
	 * pathType is passed; the switch's call results are not kept.
	 */
	public static String resolveDir(Context context, PathType pathType) {
		switch (pathType) {
		case INTERNAL:
			getInternalDir(context);
		case SDCARD:
			getSdCardDir();
		default:
			break;
		}

		String dir = "";

		if (isSdCardMounted()) {
			dir = getSdCardDir();
		} else {
			dir = getInternalDir(context);
		}

		return dir;
	}

	public static String getSdCardDir() {
		File sdCardDir = Environment.getExternalStorageDirectory();
		String dir = "";
		// Empty unless external storage is mounted and its root is writable, the same test
		// isSdCardMounted makes.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& sdCardDir.canWrite()) {
			dir = sdCardDir.getAbsolutePath();
		}
		return dir;
	}

	public static boolean isSdCardMounted() {
		File sdCardDir = Environment.getExternalStorageDirectory();
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& sdCardDir.canWrite();
	}
}
