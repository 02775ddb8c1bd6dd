package au.com.welvavan.evie.Models.network;

import android.os.AsyncTask;

import au.com.welvavan.evie.Models.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * POSTs a JSON request to its URL off the main thread and hands the JSON reply, or null when the
 * request fails or the reply is not a JSON object, to onResponse on the main thread.
 */
public abstract class JsonRequestTask extends AsyncTask<JSONObject, Void, JSONObject> {

	private final String url;

	public JsonRequestTask(String url) {
		this.url = url;
	}

	/**
	 * Sends the first argument as the body.
	 */
	@Override
	protected JSONObject doInBackground(JSONObject... requests) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("Accept", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(requests[0].toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				body.write(buffer, 0, count);
			}
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception ex) {
			DebugLog.error("Request to " + url + " failed: " + ex.getMessage());
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(JSONObject response) {
		onResponse(response);
	}

	public abstract void onResponse(JSONObject response);
}
