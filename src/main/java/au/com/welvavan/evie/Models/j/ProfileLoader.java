package au.com.welvavan.evie.Models.j;

import android.content.Context;

import au.com.welvavan.evie.Models.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a custom profile's JSON.
 */
public class ProfileLoader {

	/**
	 * GETs the JSON object at url. Null when the request fails, the status is not 200 or the
	 * reply is not a JSON object.
	 */
	public static JSONObject load(Context context, String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/json");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception ex) {
			DebugLog.error("Profile load failed: " + ex.getMessage());
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
