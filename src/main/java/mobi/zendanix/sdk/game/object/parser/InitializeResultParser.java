/*
 * Turns an initialization answer into an InitializeResult, or null when it is unsuccessful or
 * unreadable.
 */
package mobi.zendanix.sdk.game.object.parser;

import android.util.Log;

import mobi.zendanix.sdk.game.object.InitializeResult;
import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class InitializeResultParser implements ResponseParser<InitializeResult> {
	@Override
	public InitializeResult getResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// A missing result reads as 0 through optInt, so it also gives null.
			if (json.optInt("result") != 1) {
				return null;
			}
			// A missing device_id throws here and ends as null below.
			return new InitializeResult(json.getString("device_id"));
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			return null;
		}
	}
}
