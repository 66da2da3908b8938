/*
 * Declares six fixed names: initialize, login, register, pay, accessToken and userInfo.
 */
package mobi.zendanix.sdk.resource;

/**
 * 文字常量
 */
public enum StringValue {
	initialize, login, register, pay, accessToken, userInfo
}
