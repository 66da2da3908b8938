/*
 * Turns a JSON response body into an ActivateResult by copying named keys into its setters, and
 * returns null when the body is not a JSON object.
 */
package mobi.zendanix.sdk.game.object.parser;

import android.util.Log;

import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateResultParser implements ResponseParser<ActivateResult> {
	@Override
	public ActivateResult getResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);

			ActivateResult result = new ActivateResult();

			// optString yields an empty string, not null, for absent keys.
			result.setRegisterUrl(json.optString("register_url"));
			result.setLoginUrl(json.optString("login_url"));
			result.setAlipayWapUrl(json.optString("alipay_wap_url"));
			result.setPayways(json.optString("payways"));
			result.setGameName(json.optString("game_name"));
			result.setNotice(json.optString("notice"));
			result.setDescription(json.optString("description"));
			// A missing or non-numeric min_amount becomes 10.
			result.setMinAount(json.optInt("min_amount", 10));
			result.setPayExtra(json.optString("pay_extra"));

			return result;
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			e.printStackTrace();
			// Callers must handle this null result.
			return null;
		}
	}
}
