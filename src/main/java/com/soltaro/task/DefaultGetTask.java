/*
 * Downloads one URL as text. doInBackground makes the request and keeps any failure in error, then
 * onPostExecute calls onFailed or onCompleted. An AsyncTask instance runs only once, so error
 * never carries over from another request.
 */
package com.soltaro.task;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs url off the UI thread and reports the body, or the error, to the listener on the UI thread.
 * An I/O error or a status outside 2xx is a failure.
 */
public class DefaultGetTask extends AsyncTask<Void, Void, String> {
	private final String url;
	private onGetTaskListener listener;
	private String error;

	public DefaultGetTask(String url) {
		this.url = url;
	}

	public void setOnGetTaskListener(onGetTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) listener.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				int code = connection.getResponseCode();
				// Integer division keeps only the status class: 200 and 204 give 2 and pass, while
				// 304 and 404 give 3 and 4 and fail.
				if (code / 100 != 2) {
					error = "HTTP " + code;
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
				// The body is decoded as UTF-8, whatever charset the response declares.
				return out.toString("UTF-8");
			} finally {
				// This also runs on the early return and on any exception, so the connection is
				// released on every path.
				connection.disconnect();
			}
		} catch (IOException e) {
			error = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener == null) return;
		if (error != null) listener.onFailed(error);
		else listener.onCompleted(result);
	}

	public interface onGetTaskListener {
		void onPreExecute();

		void onFailed(String error);

		void onCompleted(String result);
	}
}
