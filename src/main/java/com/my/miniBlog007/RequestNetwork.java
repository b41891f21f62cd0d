/*
 * Each call starts its own thread and opens its own connection, so calls may overlap; only the
 * activity is shared. The body is read with SketchwareUtil.copyFromInputStream. The tag comes back
 * unchanged with either outcome, so one listener can tell its requests apart.
 */
package com.my.miniBlog007;

import android.app.Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one HTTP request off the UI thread and hands its answer, or its failure, back to the
 * listener on the activity's UI thread.
 */
public class RequestNetwork {
	
	private final Activity activity;
	
	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}
	
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection _connection = (HttpURLConnection) new URL(_url).openConnection();
					_connection.setRequestMethod(_method);
					_connection.setConnectTimeout(15000);
					_connection.setReadTimeout(15000);
					final HashMap<String, Object> _headers = new HashMap<>();
					// getHeaderFields connects if needed. The status line comes with a null key
					// and is skipped. Repeated headers are joined with comma and space, e.g. two
					// Set-Cookie values "a=1" and "b=2" become "a=1, b=2".
					for (Map.Entry<String, List<String>> _header : _connection.getHeaderFields().entrySet()) {
						if (_header.getKey() != null) {
							_headers.put(_header.getKey(), String.join(", ", _header.getValue()));
						}
					}
					// A status of 400 or more reads the error stream instead, so a 404 page still
					// arrives through onResponse. The error stream may be null when there is no
					// body, which gives an empty response.
					InputStream _stream = _connection.getResponseCode() < 400 ? _connection.getInputStream() : _connection.getErrorStream();
					final String _response = _stream == null ? "" : SketchwareUtil.copyFromInputStream(_stream);
					_connection.disconnect();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onResponse(_tag, _response, _headers);
						}
					});
				} catch (final Exception e) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							_listener.onErrorResponse(_tag, e.toString());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders);
		
		void onErrorResponse(String _tag, String _message);
	}
}
