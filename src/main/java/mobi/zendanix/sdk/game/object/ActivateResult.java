/*
 * Holds the settings an activation answer carries: account and payment URLs, the enabled pay
 * channels, game texts, a minimum amount and a payment extra. It is a plain bean: each setter
 * stores its argument as given and each getter returns it, with no checks.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 激活结果
 */
public class ActivateResult {
    /**
     * 注册地址
     */
    private String registerUrl;

    /**
     * 登录地址
     */
    private String loginUrl;

    /**
     * 支付宝Web支付地址
     */
    private String alipayWapUrl;

    /**
     * 支付渠道
     */
    private String payways;

    /**
     * 游戏名称
     */
    private String gameName;

    /**
     * 公告内容
     */
    private String notice;

    /**
     * 游戏描述
     */
    private String description;

    /**
     * 最小充值金额
     */
    private int minAount;

    /**
     * 支付方式扩展
     */
    private String payExtra;

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getAlipayWapUrl() {
        return alipayWapUrl;
    }

    public void setAlipayWapUrl(String alipayWapUrl) {
        this.alipayWapUrl = alipayWapUrl;
    }

    /**
     * The channels are kept as one unparsed string.
     */
    public String getPayways() {
        return payways;
    }

    public void setPayways(String payways) {
        this.payways = payways;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 until setMinAount is called, since an unset int field defaults to zero.
     */
    public int getMinAount() {
        return minAount;
    }

    public void setMinAount(int minAount) {
        this.minAount = minAount;
    }

    /**
     * Null until set, like every String field here, so readers must allow for null.
     */
    public String getPayExtra() {
        return payExtra;
    }

    public void setPayExtra(String payExtra) {
        this.payExtra = payExtra;
    }
}
