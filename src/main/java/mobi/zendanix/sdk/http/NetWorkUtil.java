/*
 * Performs a blocking JSON POST with HttpURLConnection and returns the whole response body as a
 * string, or null for any failure, which HttpRequest reports as a network error.
 */
package mobi.zendanix.sdk.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.game.DebugSetting;

public class NetWorkUtil {

    /**
     * POSTs the body as UTF-8 JSON and returns the response body, or null when the request fails.
     * Blocks: call it off the main thread.
     */
    public static String doPost(Context context, String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each take up to 15 seconds before failing.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Only 200 counts: any other status, including other 2xx codes, gives null without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            // Decoding once after all reads keeps a multi-byte UTF-8 character whole even when it
            // spans two 4096-byte reads.
            return response.toString("UTF-8");
        } catch (Exception ex) {
            DebugSetting.toLog("doPost " + url + " failed: " + ex);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
