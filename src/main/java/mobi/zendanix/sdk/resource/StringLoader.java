/*
 * Maps each progress-message key to its fixed text.
 */
package mobi.zendanix.sdk.resource;

/**
 * The SDK's texts, one for each StringValue.
 */
public class StringLoader {

    public static String getString(StringValue value) {
        switch (value) {
            case initialize:
                return "正在初始化，请稍候…";
            case login:
                return "正在登录…";
            case register:
                return "正在注册…";
            case pay:
                return "正在支付…";
            case accessToken:
                return "正在获取访问令牌…";
            case userInfo:
                return "正在获取用户信息…";
        }
        // Reached for any StringValue constant without a case above, giving an empty text; a null
        // value throws NullPointerException at the switch.
        return "";
    }
}
