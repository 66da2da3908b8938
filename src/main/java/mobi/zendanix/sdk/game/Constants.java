/*
 * Static values shared across the SDK: version numbers, a log tag, server endpoint addresses,
 * payment hosts, register prefixes and key names.
 */
package mobi.zendanix.sdk.game;

public class Constants {

	public static final int GAME_SDK_VERSION = 1;
	public static final String TAG = "GameSDK";

	/**
	 * The code value goes straight after "code=", so callers append it to this string; the user
	 * URL below works the same way with a token.
	 */
	public static final String APP_SERVER_URL_GET_TOKEN = "https://www.sdk-host.example/api/qihu360/get_token?code=";
	public static final String APP_SERVER_URL_GET_USER = "https://www.sdk-host.example/api/qihu360/get_user?token=";

	/**
	 * Format template with one %s placeholder, e.g. String.format(SERVER_URL, "login") gives
	 * ".../api/v1/login".
	 */
	public static final String SERVER_URL = "https://www.sdk-host.example/api/v1/%s";

	/**
	 * Not final, so this payment address and its test counterpart can be reassigned at runtime.
	 */
	public static String paymentUrl = "https://203.0.113.10:8085";

	public static String paymentUrl_test = "https://203.0.113.10:8083";

	public static final String SDK_VERSION_NAME = "1.8";

	public static final int SDK_PLATFORM = 4;

	public static final String[] REGISTER_PREFIX = new String[] { "", "zjs",
			"jhlt", "fytx", "mh", "ydzs", "ygzg", "xlqy" };

	public static final String DEVICE_ID = "device_id";

	public static final String LOGIN_ACCOUNT = "login_account";

	public static final String PASSWORD = "password";
}
