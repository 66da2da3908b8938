/*
 * Callback that receives a QihooUserInfo result through onGotUserInfo.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

public interface QihooUserInfoListener {
    public void onGotUserInfo(QihooUserInfo userInfo);
}
