/*
 * Callback that receives a TokenInfo result through onGotTokenInfo.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

public interface TokenInfoListener {
    public void onGotTokenInfo(TokenInfo tokenInfo);
}
