/*
 * Static helpers for paths on shared storage: read the external storage root, test whether a path
 * exists, create a folder chain, and turn a Uri into a filesystem path. Each call stands alone and
 * shares no state.
 */
package com.my.miniBlog007;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FileUtil {
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static boolean isExistFile(String _path) {
		return new File(_path).exists();
	}
	
	/**
	 * Makes the folder and any missing parents.
	 */
	public static void makeDir(String _path) {
		new File(_path).mkdirs();
	}
	
	/**
	 * A file: Uri gives its path; a content: Uri gives the path its provider stores in the "_data"
	 * column, or null when it has none.
	 */
	public static String convertUriToFilePath(Context _context, Uri _uri) {
		if (ContentResolver.SCHEME_FILE.equals(_uri.getScheme())) {
			return _uri.getPath();
		}
		// try-with-resources closes the cursor on every exit. Any RuntimeException from the query
		// or the read, such as a provider that rejects the column, falls through to the null
		// below.
		try (Cursor _cursor = _context.getContentResolver().query(_uri, new String[] {"_data"}, null, null, null)) {
			if (_cursor != null && _cursor.moveToFirst()) {
				return _cursor.getString(0);
			}
		} catch (RuntimeException e) {
		}
		return null;
	}
}
