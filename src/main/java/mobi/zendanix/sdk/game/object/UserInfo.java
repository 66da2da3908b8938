/*
 * Holds a login or registration answer: user id and account, fixed at construction, plus a result
 * and message filled in afterwards through setters.
 */
package mobi.zendanix.sdk.game.object;

import java.io.Serializable;

/**
 * 用户信息：登录或注册的结果（result 为 1 时成功）
 */
public class UserInfo implements Serializable {
    private int userId;

    private String loginAccount;

    /**
     * Stays 0 until setResult is called, so an answer without a result field reads as
     * unsuccessful.
     */
    private int result;

    private String message;

    public UserInfo(int userId, String loginAccount) {
        this.userId = userId;
        this.loginAccount = loginAccount;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
