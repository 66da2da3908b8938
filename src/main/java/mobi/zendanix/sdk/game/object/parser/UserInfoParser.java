/*
 * Turns a login or registration answer into a UserInfo without checking its result, so a refusal
 * still yields an object; only text that is not a JSON object yields null.
 */
package mobi.zendanix.sdk.game.object.parser;

import android.util.Log;

import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser implements ResponseParser<UserInfo> {
	@Override
	public UserInfo getResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);

			// Missing keys become 0 or the empty string through optInt and optString.
			UserInfo result = new UserInfo(json.optInt("user_id"), json.optString("login_account"));
			result.setResult(json.optInt("result"));
			result.setMessage(json.optString("message"));

			return result;
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			return null;
		}
	}
}
