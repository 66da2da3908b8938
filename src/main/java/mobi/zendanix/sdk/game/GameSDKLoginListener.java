package mobi.zendanix.sdk.game;

public interface GameSDKLoginListener {
   
    /**
     * 游戏登录完成
     * @param userInfo json string
     */
    void onLoginSucess(String userInfo);
    
    /**
     * 取消游戏登录
     */
    void onLoginCancelled();
}
