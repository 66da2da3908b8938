/*
 * Fixed configuration strings for the Alipay payment integration: the plugin file name, merchant
 * partner ID and seller account, the Alipay RSA public key, and the service endpoint.
 */
package mobi.zendanix.sdk.thirdparty.alipay;

public class AlipayConstant {

	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin.apk";

	// 合作商户ID
	public static final String PARTNER = "YOUR_PARTNER_ID";

	// 合作商户收款账号
	public static final String SELLER = "seller@merchant.example";
	
	// 公钥
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJOevL8bHqUPmvTGmw"
			+ "2iPKEtTuxArvF3tzuAgtsszAG4mtQvy05pbisyS00en4nmnIKCt1qwDsoGVZb/qY"
			+ "ugKMXSKo/LgpZpzybU873SgYOpjtxTzM3/ucOvZCLX6ltMJyDJTJ8/DwiB69g4zN"
			+ "dNtkU7eRZD7hsi2KtHHfzqbV4QIDAQAB";

	/**
	 * Payment service endpoint, reached over HTTPS.
	 */
	public final static String server_url = "https://msp.alipay.com/x.htm";
}
