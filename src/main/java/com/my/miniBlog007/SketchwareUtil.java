/*
 * Small static helpers: one drains an InputStream into a UTF-8 string, which RequestNetwork uses
 * for response bodies. The other two read the display's pixel width and height from the context's
 * resources.
 */
package com.my.miniBlog007;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SketchwareUtil {
	
	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String copyFromInputStream(InputStream _inputStream) throws IOException {
		ByteArrayOutputStream _output = new ByteArrayOutputStream();
		byte[] _buffer = new byte[4096];
		int _length;
		try {
			// Bytes are gathered in memory and decoded once, so a multi-byte UTF-8 character split
			// across two 4096-byte reads still decodes whole.
			while ((_length = _inputStream.read(_buffer)) != -1) {
				_output.write(_buffer, 0, _length);
			}
		} finally {
			_inputStream.close();
		}
		return new String(_output.toByteArray(), StandardCharsets.UTF_8);
	}
	
	public static int getDisplayWidthPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getDisplayHeightPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().heightPixels;
	}
}
