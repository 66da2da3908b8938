/*
 * Singleton entry point of a game SDK that registers the device with a backend, logs the player
 * in, and starts payments, quitting and anti-addiction checks through the Matrix container
 * activity. initSDK fills the shared instance from manifest metadata and then starts a two-step
 * chain: init gets or reloads a device id, onInitSuccess calls activate, and onActivateSuccess
 * stores server-supplied URLs and payment settings and sets initalized. At the same time,
 * Matrix.init opens a login screen. Its result flows through parseAuthorizationCode, a token
 * request, a user-info request and finally notifyLoginSuccess. login, register and startPay do
 * nothing useful until initalized is true, and startPay also needs a userInfo whose result is 1.
 * That userInfo is set by the HTTP login and register listeners or by onGotUserInfo.
 */
package mobi.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mobi.zendanix.sdk.crypto.AES;
import mobi.zendanix.sdk.crypto.Crypto;
import mobi.zendanix.sdk.game.activity.PaymentActivity;
import mobi.zendanix.sdk.game.activity.view.FindPasswordMethods;
import mobi.zendanix.sdk.game.activity.view.FindPasswordView;
import mobi.zendanix.sdk.game.activity.view.GetVerifyMessageView;
import mobi.zendanix.sdk.game.activity.view.InitializeProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginProgressView;
import mobi.zendanix.sdk.game.activity.view.LoginView;
import mobi.zendanix.sdk.game.activity.view.ModifyPasswordView;
import mobi.zendanix.sdk.game.activity.view.RegisterProgressView;
import mobi.zendanix.sdk.game.activity.view.RegisterView;
import mobi.zendanix.sdk.game.callback.ActivateCallback;
import mobi.zendanix.sdk.game.callback.InitializeCallback;
import mobi.zendanix.sdk.game.callback.LoginCallback;
import mobi.zendanix.sdk.game.callback.RegisterCallback;
import mobi.zendanix.sdk.game.object.ActivateResult;
import mobi.zendanix.sdk.game.object.InitializeResult;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.game.object.UserInfo;
import mobi.zendanix.sdk.game.object.parser.ActivateResultParser;
import mobi.zendanix.sdk.game.object.parser.InitializeResultParser;
import mobi.zendanix.sdk.game.object.parser.UserInfoParser;
import mobi.zendanix.sdk.http.HttpCallback;
import mobi.zendanix.sdk.http.HttpRequest;
import mobi.zendanix.sdk.service.NotificationService;
import mobi.zendanix.sdk.thirdparty.qihu360.QihooUserInfo;
import mobi.zendanix.sdk.thirdparty.qihu360.QihooUserInfoListener;
import mobi.zendanix.sdk.thirdparty.qihu360.QihooUserInfoTask;
import mobi.zendanix.sdk.thirdparty.qihu360.ThirdPartyCallBack;
import mobi.zendanix.sdk.thirdparty.qihu360.TokenInfo;
import mobi.zendanix.sdk.thirdparty.qihu360.TokenInfoListener;
import mobi.zendanix.sdk.thirdparty.qihu360.TokenInfoTask;
import mobi.zendanix.sdk.util.DeviceInfo;
import mobi.zendanix.sdk.util.DeviceInfoUtil;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the init and activate callbacks for its own setup chain and the token and user-info
 * listeners for the third-party login, so this one object receives every step's result. Failures
 * from both InitializeCallback and ActivateCallback arrive in the single onFailure below.
 */
public class GameSDK implements InitializeCallback, ActivateCallback, TokenInfoListener, QihooUserInfoListener {


    public static final int CODE_QUIT_CANCEL = 0;// 取消退出
    public static final int CODE_QUIT_SURE = 1;// 退出游戏
    public static final int CODE_QUIT_TOFORUM = 2;// 转至论坛


    /**
     * JSON of the device info, captured by init on both of its paths and handed to PaymentActivity
     * as device_details.
     */
    private String deviceDetails;
    private int packetId;
    private int cpId;
    /**
     * Raw ZENDANIX_PACKET_CHANNEL metadata in the form channel|subChannel|version; initSDK splits
     * it into the next three fields.
     */
    private String channelPacket;
    private String channel;
    private String subChannel;
    private int gameSkinVersion;
    private int gameId;
    /**
     * Issued by the init endpoint or reloaded from LocalStorage. It is sent with every request and
     * is also the key for the saved-credential encryption, so saved credentials depend on it
     * staying the same.
     */
    private String deviceId;
    private GameSDKLoginListener gameSDKLoginListener;
    private Context context;
    /**
     * Set to true only in onActivateSuccess; no code here sets it back to false.
     */
    private boolean initalized;
    private String loginUrl;
    private String registerUrl;
    /**
     * Current logged-in account; startPay requires it to be non-null with result 1.
     */
    private UserInfo userInfo;
    private static GameSDK instance;
    private String alipayWapUrl;
    private String payways;
    /**
     * Set by activate; the value meng in any letter case sends startPay to PaymentActivity, and
     * anything else, null included, goes to the Matrix pay screen.
     */
    private String payExtra;
    private GameSDKPaymentListener gameSDKPaymentListener;
    private int minAmount;
    /**
     * Guards only the null check and creation in getInstance(Context).
     */
    private static final Lock lock = new ReentrantLock();
    private String gameName;
    private String notice;
    private String description;


    protected static final String RESPONSE_TYPE_CODE = "code";
    private QihooUserInfo qihooUserInfo;
    /**
     * Saved by onGotTokenInfo and reused for the pay bundle, the anti-addiction intent and the sid
     * extra of the notification service; it stays null until the third-party token arrives.
     */
    private String accessToken;


    private static boolean sdkIsLandscape = true;
    /**
     * Activity last passed to initSDK, held in a static field.
     */
    public static Activity mActivity;


    public static boolean getSdkIsLandscape() {
        return sdkIsLandscape;
    }

    /**
     * sdkIsLandscape is static, so this instance setter and setIsLandscape change the one value
     * that getSdkIsLandscape reports.
     */
    public void setSdkIsLandscape(boolean sdkIsLandscape) {
        this.sdkIsLandscape = sdkIsLandscape;
    }

    /**
     * Private so that instances come only from getInstance(Context), which passes in the
     * application context.
     */
    private GameSDK(Context context) {
        this.context = context;
    }

    public static void setIsLandscape(boolean isLandscape) {
        sdkIsLandscape = isLandscape;
    }

    /**
     * Throws for a null listener before any state is touched, then fills the singleton from the
     * arguments and manifest metadata and starts both the backend setup and the third-party login.
     */
    public static void initSDK(final Activity activity, String packetId,
                               GameSDKLoginListener gameSDKLoginListener) {

        if (gameSDKLoginListener == null) {
            throw new IllegalArgumentException(
                    "GameSDKLoginListener can not be null!");
        }
        // Creates the singleton if needed; the rest of this static method writes through the
        // static instance field.
        getInstance(activity);
        mActivity = activity;
        instance.packetId = StringUtil.toInt(packetId);

        // When StringUtil.toInt gives 0 for the argument, ZENDANIX_PACKET_ID from metadata is used
        // instead, also defaulting to 0.
        if (instance.packetId == 0) {
            instance.packetId = MetaDataUtil.getInt(activity,
                    "ZENDANIX_PACKET_ID", 0);
        }

        instance.channelPacket = MetaDataUtil.getString(activity,
                "ZENDANIX_PACKET_CHANNEL", null);
        instance.cpId = MetaDataUtil.getInt(activity, "ZENDANIX_CP_ID", 0);
        System.out.println(instance.channelPacket);
        if (instance.channelPacket != null) {
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match the empty string.
            String[] info = instance.channelPacket.split("\\|");
            // Only a value with exactly three parts is used. For example, a|b|3 gives channel a,
            // subChannel b and gameSkinVersion 3, while any other count leaves all three unset. A
            // non-numeric third part makes Integer.parseInt throw NumberFormatException out of
            // initSDK.
            if (info.length == 3) {
                instance.channel = info[0];
                instance.subChannel = info[1];
                instance.gameSkinVersion = Integer.parseInt(info[2]);
            }
        }

        // Defaults to 1 when ZENDANIX_GAME_ID is absent.
        instance.gameId = MetaDataUtil.getInt(activity, "ZENDANIX_GAME_ID", 1);
        instance.gameSDKLoginListener = gameSDKLoginListener;
        // Starts the asynchronous init-then-activate chain and returns before initalized is set.
        instance.initialize();

//获取授权码
        Matrix.init(activity, true, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                // Once Matrix has finished initializing, the login screen opens right away in
                // landscape with a transparent background, and its result goes to mLoginCallback.
                Intent intent = getLoginIntent(activity, true,
                        true);
                Matrix.invokeActivity(activity, intent,
                        instance.mLoginCallback);
            }
        });


    }

    /* 获取授权码 */
    private static Intent getLoginIntent(Context context, boolean isLandScape, boolean isBgTransparent) {
        // The response_type value code matches what parseAuthorizationCode later reads from the
        // result's data object; function_code selects the screen ContainerActivity shows.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        bundle.putInt("function_code", 1);

        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Repeated calls are harmless: the lock makes the null check and the creation atomic, and
     * later calls return the same object whatever context they pass. Storing the application
     * context keeps the singleton from holding the caller's activity.
     */
    public static GameSDK getInstance(Context context) {
        try {
            lock.lock();
            if (instance == null) {
                instance = new GameSDK(context.getApplicationContext());
            }
            return instance;
        } finally {
            lock.unlock();
        }
    }

    /**
     * For callers after setup; throws IllegalArgumentException instead of returning null when
     * getInstance(Context) or initSDK has not yet run.
     */
    public static GameSDK getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException(
                    "You should use getInstance(Context context) to initialize sdk.");
        }
        return instance;
    }

    public boolean isInitalized() {
        return initalized;
    }

    /**
     * 初始化SDK
     */
    public void initialize() {
        // Passes itself as the callback, so this object's onInitSuccess and onFailure receive the
        // result.
        init(this);

    }

    public int getGameId() {
        return this.gameId;
    }

    private void init(InitializeCallback initializeCallback) {
        LocalStorage localStorage = LocalStorage.getInstance(context);
        // A stored device id means the device was set up before. In that case the network call is
        // skipped and onInitSuccess runs synchronously with that id. Without one, the device info
        // with the packet id is posted to the init endpoint, and InitializeListener saves the
        // returned id before forwarding it.
        String localDeviceId = localStorage.getString(Constants.DEVICE_ID);
        DeviceInfo deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
        if (StringUtil.isEmpty(localDeviceId)) {
            instance.deviceDetails = deviceInfo.toJSON();
            deviceInfo.setPackageId(packetId);
            String api = String
                    .format("https://api.sdk.example/api/v1/%s", "init");
            HttpRequest<InitializeResult> request = new HttpRequest<>(
                    context, new InitializeProgressView(context),
                    new InitializeResultParser(), new InitializeListener(
                    initializeCallback));
            // The request receives the endpoint and the JSON body as a two-element array, the same
            // shape activate, login and register use.
            request.execute(new String[]{api, deviceInfo.toJSON()});
        } else {
            instance.deviceDetails = deviceInfo.toJSON();
            InitializeResult initializeResult = new InitializeResult(
                    localDeviceId);
            initializeCallback.onInitSuccess(initializeResult);
        }
    }

    /**
     * Second setup step, called from onInitSuccess once deviceId is known. The body is
     * concatenated by hand. For example, deviceId d1, gameId 5 and packetId 7 give
     * {"device_id":"d1","sdk_version":...,"game_id":5,"packet_id":"7"}, with packet_id quoted as
     * text and game_id as a number.
     */
    private void activate(ActivateCallback activateCallback) {
        String api = String.format("https://api.sdk.example/api/v1/%s", "activate");
        HttpRequest<ActivateResult> request = new HttpRequest<>(context,
                new InitializeProgressView(context),
                new ActivateResultParser(), new ActivateListener(
                activateCallback));
        request.execute(new String[]{api, "{\"device_id\":\"" + deviceId
                + "\",\"sdk_version\":\"" + Constants.SDK_VERSION_NAME + "\",\"game_id\":" + gameId
                + ",\"packet_id\":\"" + packetId + "\"}"});
    }

    /**
     * Before setup finishes, this only shows a toast and never calls the callback. Otherwise it
     * posts the account, password and ids to the loginUrl supplied by activate, and LoginListener
     * decides success from the server's result field. An exception while building the request also
     * ends in a toast rather than the callback.
     */
    public void login(String loginAccount, String password,
                      LoginCallback loginCallback) {
        if (!initalized) {
            makeToast("初始化失败，请退出程序后再试！");
            return;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("device_id", deviceId);
            user.put("packet_id", packetId);
            user.put("game_id", gameId);
            user.put("login_account", loginAccount);
            user.put("password", password);

            HttpRequest<UserInfo> request = new HttpRequest<UserInfo>(context,
                    new LoginProgressView(context), new UserInfoParser(),
                    new LoginListener(loginCallback));
            request.execute(new String[]{loginUrl, user.toString()});
        } catch (Exception ex) {
            makeToast("登录失败，请稍后再试！");
        }
    }

    /**
     * Reverses saveLoginAccount with deviceId as the key; any exception during lookup or
     * decryption yields the empty string instead of propagating.
     */
    public String getSavedLoginAccount() {
        LocalStorage localStorage = LocalStorage.getInstance(context);
        String loginAccount = "";
        try {
            Crypto crypto = new AES();
            String encryptLoginAccount = localStorage.getString(Constants.LOGIN_ACCOUNT, "");
            loginAccount = crypto.decrypt(deviceId, encryptLoginAccount);
        } catch (Exception ex) {

        }
        return loginAccount;
    }

    /**
     * Encrypts with deviceId as the key before storing. Failures are swallowed, so nothing is
     * saved and the caller is not told.
     */
    public void saveLoginAccount(String loginAccount) {
        LocalStorage localStorage = LocalStorage.getInstance(context);
        try {
            Crypto crypto = new AES();
            String encryptLoginAccount = crypto.encrypt(deviceId, loginAccount);
            localStorage.putString(Constants.LOGIN_ACCOUNT, encryptLoginAccount);
        } catch (Exception ex) {

        }
    }

    /**
     * Same scheme as getSavedLoginAccount, under the PASSWORD key.
     */
    public String getSavedPassword() {
        LocalStorage localStorage = LocalStorage.getInstance(context);
        String password = "";
        try {
            Crypto crypto = new AES();
            String encryptPassword = localStorage.getString(Constants.PASSWORD, "");
            password = crypto.decrypt(deviceId, encryptPassword);
        } catch (Exception ex) {

        }
        return password;
    }

    /**
     * Same scheme as saveLoginAccount, under the PASSWORD key.
     */
    public void savePassword(String password) {
        LocalStorage localStorage = LocalStorage.getInstance(context);
        try {
            Crypto crypto = new AES();
            String encryptPassword = crypto.encrypt(deviceId, password);
            localStorage.putString(Constants.PASSWORD, encryptPassword);
        } catch (Exception ex) {

        }
    }

    /**
     * Mirrors login, using registerUrl, a register progress view and RegisterListener; the same
     * initalized gate and toast-on-exception rules apply.
     */
    public void register(String loginAccount, String password,
                         RegisterCallback registerCallback) {
        if (!initalized) {
            makeToast("初始化失败，请退出程序后再试！");
            return;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("device_id", deviceId);
            user.put("packet_id", packetId);
            user.put("game_id", gameId);
            user.put("login_account", loginAccount);
            user.put("password", password);

            HttpRequest<UserInfo> request = new HttpRequest<UserInfo>(context,
                    new RegisterProgressView(context), new UserInfoParser(),
                    new RegisterListener(registerCallback));
            request.execute(new String[]{registerUrl, user.toString()});
        } catch (Exception ex) {
            makeToast("注册失败，请稍后再试！");
        }
    }

    /**
     * Static entry point that reads the singleton, so initSDK must have run first. It returns
     * after a toast unless setup has finished and a user with result 1 is logged in.
     */
    public static void startPay(Activity activity, int serverId,
                                String cpOrderId, int requestAmount, int ratio, String coinName,
                                GameSDKPaymentListener gameSDKPaymentListener) {
        if (!instance.initalized) {
            instance.makeToast("初始化失败，请退出程序后再试！");
            return;
        }
        if (instance.userInfo == null || instance.userInfo.getResult() != 1) {
            instance.makeToast("用户未登录");
            return;
        }

        //初始化支付参数
        instance.gameSDKPaymentListener = gameSDKPaymentListener;
        // payExtra from activate picks the path. meng opens the SDK's own PaymentActivity; any
        // other value uses the Matrix pay screen, which reads the token and user saved by
        // onGotTokenInfo and onGotUserInfo.
        if ("meng".equalsIgnoreCase(instance.payExtra)) {
            instance.gameSDKPaymentListener = gameSDKPaymentListener;
            Intent intent = new Intent(activity, PaymentActivity.class);

            // PaymentInfo carries both the settings from activate and the per-order arguments. The
            // _new setters repeat several of them (game name, order id, server id as text) next to
            // the channel data parsed in initSDK.
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setDeviceId(instance.deviceId);
            paymentInfo.setPackageId(instance.packetId);
            paymentInfo.setAlipayWapUrl(instance.alipayWapUrl);
            paymentInfo.setPayways(instance.payways);
            paymentInfo.setMinAmount(instance.minAmount);
            paymentInfo.setGameId(instance.gameId);
            paymentInfo.setGameName(instance.gameName);
            paymentInfo.setServerId(serverId);
            paymentInfo.setCpOrderId(cpOrderId);
            paymentInfo.setRequestAmount(requestAmount);
            paymentInfo.setRatio(ratio);
            paymentInfo.setCoinName(coinName);
            paymentInfo.setUserInfo(instance.userInfo);
            paymentInfo.setNotice(instance.notice);
            paymentInfo.setDescription(instance.description);
            paymentInfo.setCoinName(coinName);
            paymentInfo.setGoodsDescription_new(instance.gameName);
            paymentInfo.setCpExt_new(cpOrderId);
            paymentInfo.setChannel_new(instance.channel);
            paymentInfo.setSubChannel_new(instance.subChannel);
            paymentInfo.setSdkVersion_new(Constants.SDK_VERSION_NAME);
            paymentInfo.setPlatform_new(Constants.SDK_PLATFORM);
            paymentInfo.setGameVersion_new(instance.gameSkinVersion);
            paymentInfo.setCpId_new(instance.cpId);
            paymentInfo.setServerId_new(serverId + "");

            intent.putExtra("payment_info", paymentInfo);
            // deviceDetails travels as a separate extra holding raw JSON, not inside PaymentInfo.
            intent.putExtra("device_details", instance.deviceDetails);
            activity.startActivity(intent);
            //360
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("screen_orientation", true);
            bundle.putString("access_token", instance.accessToken);
            bundle.putString("qihoo_user_id", instance.qihooUserInfo.getId());
            // requestAmount is multiplied by 100 and sent as text; for example, 6 becomes 600.
            bundle.putString("amount", String.valueOf(requestAmount * 100));//多少钱
            bundle.putString("rate", String.valueOf(ratio));//兑换比例
            // An empty coinName falls back to gameName as the product name.
            bundle.putString("product_name", StringUtil.isEmpty(coinName) ? instance.gameName : coinName);
            bundle.putString("product_id", "1");
            bundle.putString("notify_uri", "https://api.sdk.example/api/qihu360/pay_notify");

            bundle.putString("app_name", instance.gameName);
            bundle.putString("app_user_name", instance.qihooUserInfo.getName());
            // The current userInfo account, which after a third-party login is 360_ followed by
            // the third-party id.
            bundle.putString("app_user_id", instance.userInfo.getLoginAccount());
            bundle.putString("app_ext_1", String.valueOf(serverId));
            bundle.putString("app_ext_2", String.valueOf(instance.deviceId));
            bundle.putString("app_order_id", cpOrderId);

            bundle.putInt("function_code", 2);

            Intent intent = new Intent(activity, ContainerActivity.class);
            intent.putExtras(bundle);
            // The result arrives in mPayCallback, which maps its error code onto the payment
            // listener.
            Matrix.invokeActivity(activity, intent, instance.mPayCallback);
        }


    }


    /**
     * Stops the NotificationService that notifyLoginSuccess starts.
     */
    public static void sdkOnDestory(Context context) {

        Intent stopIntent = new Intent(context, NotificationService.class);
        context.stopService(stopIntent);

    }

    /**
     * Uses the stored application context, so any holder of the singleton can call it; as with any
     * Toast, the calling thread needs a Looper.
     */
    public void makeToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the display methods below each add a new full-screen view on top of the activity's
     * existing content and return it, and none of them removes earlier views. The login view gets
     * notice from activate, which is null before activation.
     */
    public LoginView createDefaultLoginView(Activity activity) {
        LoginView loginView = new LoginView(activity, this.notice);
        activity.addContentView(loginView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loginView;
    }

    public FindPasswordView displayFindPasswordView(Activity activity) {
        FindPasswordView view = new FindPasswordView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public FindPasswordMethods displayFindPasswordMethods(Activity activity) {
        FindPasswordMethods methods = new FindPasswordMethods(activity);
        activity.addContentView(methods, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return methods;
    }

    public GetVerifyMessageView displayGetVerifyMessageView(
            Activity activity, String email) {
        GetVerifyMessageView view = new GetVerifyMessageView(activity,
                email);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public ModifyPasswordView displayModifyPasswordView(
            Activity activity) {
        ModifyPasswordView view = new ModifyPasswordView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public RegisterView createDefaultRegisterView(Activity activity) {
        RegisterView registerView = new RegisterView(activity);
        activity.addContentView(registerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return registerView;
    }

    /**
     * Reached from both init paths; stores the id, then starts activate with this object as its
     * callback.
     */
    @Override
    public void onInitSuccess(InitializeResult initializeResult) {
        deviceId = initializeResult.getDeviceId();
        this.activate(this);
    }

    @Override
    public void onActivateSuccess(ActivateResult activateResult) {
        // Copies the server configuration that login, register and startPay read; initalized is
        // set only after every field is filled.
        this.loginUrl = activateResult.getLoginUrl();
        this.registerUrl = activateResult.getRegisterUrl();
        this.alipayWapUrl = activateResult.getAlipayWapUrl();
        this.payways = activateResult.getPayways();
        this.payExtra = activateResult.getPayExtra();
        this.minAmount = activateResult.getMinAount();
        this.gameName = activateResult.getGameName();
        this.notice = activateResult.getNotice();
        this.description = activateResult.getDescription();
        this.initalized = true;

    }

    /**
     * Receives failures from both init and activate and only shows a toast. initalized therefore
     * stays false, and login, register and startPay keep refusing until initialize succeeds.
     */
    @Override
    public void onFailure(int errorCode, String errorMessage) {
        makeToast("系统错误：" + errorMessage);
    }

    /**
     * Starts NotificationService with the account and with accessToken as sid, which is null
     * unless the third-party token step ran. It then tells the game through the listener given to
     * initSDK.
     */
    public void notifyLoginSuccess(String loginAccount) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("com.meng.notification.start");
        intent.putExtra("login_account", loginAccount);
        intent.putExtra("sid", accessToken);
        context.startService(intent);
        if (gameSDKLoginListener != null) {
            gameSDKLoginListener.onLoginSucess(loginAccount);
        }
    }

    public void notifyLoginCanceled() {
        if (gameSDKLoginListener != null) {
            gameSDKLoginListener.onLoginCancelled();
        }
    }

    /**
     * Both payment notifiers go to the listener stored by the latest startPay and do nothing if
     * none was stored.
     */
    public void notifyPaymentFinish() {
        if (gameSDKPaymentListener != null) {
            gameSDKPaymentListener.onPayFinished();
        }
    }

    public void notifyPaymentCancelled() {
        if (gameSDKPaymentListener != null) {
            gameSDKPaymentListener.onPayCancelled();
        }
    }


    /**
     * Treats an HTTP success as a login only when the parsed result is 1; then userInfo is stored,
     * which startPay requires. Any other result is passed on as the error code, together with the
     * server's message.
     */
    private class LoginListener implements HttpCallback<UserInfo> {
        private LoginCallback loginCallback;

        private LoginListener(LoginCallback loginCallback) {
            this.loginCallback = loginCallback;
        }

        @Override
        public void onSuccess(UserInfo object) {
            if (object.getResult() == 1) {
                userInfo = object;
                loginCallback.onLoginSuccess(object);
            } else {
                loginCallback.onFailure(object.getResult(), object.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            loginCallback.onFailure(errorCode, errorMessage);
        }
    }

    /**
     * Same result-1 rule as LoginListener, so a successful registration also leaves the user
     * logged in through userInfo.
     */
    private class RegisterListener implements HttpCallback<UserInfo> {
        private RegisterCallback registerCallback;

        private RegisterListener(RegisterCallback registerCallback) {
            this.registerCallback = registerCallback;
        }

        @Override
        public void onSuccess(UserInfo object) {
            if (object.getResult() == 1) {
                userInfo = object;
                registerCallback.onRegisterSuccess(object);
            } else {
                registerCallback.onFailure(object.getResult(),
                        object.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            registerCallback.onFailure(errorCode, errorMessage);
        }
    }

    /**
     * Persists the new device id so later launches take the stored-id path in init, then forwards
     * the result to the callback.
     */
    private class InitializeListener implements
            HttpCallback<InitializeResult> {
        private InitializeCallback callback;

        private InitializeListener(InitializeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(InitializeResult object) {
            deviceId = object.getDeviceId();
            LocalStorage localStorage = LocalStorage.getInstance(context);
            localStorage.putString(Constants.DEVICE_ID, object.getDeviceId());
            callback.onInitSuccess(object);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            callback.onFailure(errorCode, errorMessage);
        }

    }

    /**
     * Pure pass-through to the callback, which is this object when setup goes through initialize.
     */
    private class ActivateListener implements
            HttpCallback<ActivateResult> {

        private ActivateCallback callback;

        private ActivateListener(ActivateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ActivateResult object) {
            callback.onActivateSuccess(object);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            callback.onFailure(errorCode, errorMessage);
        }

    }

    /**
     * Receives the result of the login screen opened in initSDK and starts the token step.
     */
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            String authorizationCode = parseAuthorizationCode(data);
            onGotAuthorizationCode(authorizationCode);
        }
    };


    /**
     * An empty or missing code ends the chain with a toast; otherwise the token is requested with
     * this object as the listener, so the result lands in onGotTokenInfo.
     */
    private void onGotAuthorizationCode(String authorizationCode) {
        if (TextUtils.isEmpty(authorizationCode)) {
            Toast.makeText(context, "获取授权码错误", Toast.LENGTH_LONG).show();
        } else {
            TokenInfoTask.doRequest(context, authorizationCode, Matrix.getAppKey(context), this);
        }
    }


    /* 解析获取到授权码 */
    private String parseAuthorizationCode(String data) {
        // Returns the code only when errno is 0 and data is an object; for example,
        // {"errno":0,"data":{"code":"abc"}} gives abc. A missing errno counts as -1 and yields
        // null. A data object without code yields the empty string from optString, which the
        // caller also rejects. Malformed JSON is printed and yields null.
        String authorizationCode = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                int errCode = json.optInt("errno", -1);
                if (errCode == 0) {
                    JSONObject content = json.optJSONObject("data");
                    if (content != null) {
                        authorizationCode = content.optString("code");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return authorizationCode;
    }

    /**    获取用户信息   **/
    @Override
    public void onGotUserInfo(QihooUserInfo info) {
        // A valid third-party user becomes the SDK user: the login account is 360_ plus the id (id
        // 123 gives 360_123), and result is forced to 1 so startPay accepts it. The anti-addiction
        // request is started before the game is notified, and both use the accessToken saved
        // earlier.
        if (info != null && info.isValid()) {
            this.qihooUserInfo = info;
            userInfo = new UserInfo(0, "360_" + info.getId());
            userInfo.setResult(1);
            ThirdPartyAdditionProtection("" + info.getId(), accessToken);
            notifyLoginSuccess(userInfo.getLoginAccount());
        } else {
            Toast.makeText(context, "无法获取用户信息", Toast.LENGTH_LONG).show();

        }
    }

    /*   获取token   */
    @Override
    public void onGotTokenInfo(TokenInfo info) {
        // The token is saved before the user-info request because onGotUserInfo,
        // notifyLoginSuccess and the Matrix pay path all read it.
        if (info != null && !TextUtils.isEmpty(info.getAccessToken())) {
            accessToken = info.getAccessToken();

            /**  请求用户信息   **/
            QihooUserInfoTask.doRequest(context, info.getAccessToken(),
                    Matrix.getAppKey(context), this);
        } else {
            Toast.makeText(context, "未从应用服务器获取Access Token",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the anti-addiction request through Matrix.execute. The response is only logged and
     * parsed, and it changes no state, so the login reported by notifyLoginSuccess stands either
     * way.
     */
    public void ThirdPartyAdditionProtection(String uid, final String token) {
        Intent intent = getAntiAddictionIntent(uid, token);
        Matrix.execute(context, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        DebugSetting.toLog("ThirdPartyAdditionProtection : data = " + data);

                        JSONObject jsonRes = new JSONObject(data);
                        int errorCode = jsonRes.getInt("error_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

	/* 进行防沉迷 */

    protected Intent getAntiAddictionIntent(String qihooUserId,
                                            String accessToken) {
        // Bundle keyed by the access token and the third-party user id, plus the function code
        // ContainerActivity reads.
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putInt("function_code", 11);
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Static callback, so it reaches the quit listener through instance rather than an enclosing
     * object; with no listener set, the result is ignored.
     */
    private static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            if (instance.mOnSDKQuitListener != null) {
                try {
                    JSONObject jsonRes = new JSONObject(data);
                    // A which of 0 reports a cancel. Any other value, including -1 when which is
                    // absent, is reported as a quit with that value; for example, {"which":2}
                    // calls onSDKQuit(2, ...). Data that is not JSON is printed and the listener
                    // is not called.
                    int which = jsonRes.optInt("which", -1);
                    switch (which) {
                        case CODE_QUIT_CANCEL:
                            instance.mOnSDKQuitListener.onSDKQuit(CODE_QUIT_CANCEL, "取消退出"); // 取消退出
                            break;
                        default:
                            instance.mOnSDKQuitListener.onSDKQuit(which, "退出游戏");

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

	/* 调用360SDK退出接口  **/

    public static void sdkQuit(Activity activity, boolean isLandscape, ThirdPartyCallBack.OnSDKQuitListener listener) {
        // Stores the listener on the singleton before opening the quit screen, so each call
        // replaces the previous listener; initSDK or getInstance must have run first.
        instance.mOnSDKQuitListener = listener;
        Intent intent = getQuitIntent(activity, isLandscape);
        Matrix.invokeActivity(activity, intent, mQuitCallback);
    }


    protected static Intent getQuitIntent(Activity activity,
                                          boolean isLandScape) {
        // Only orientation and the function code are passed; the result goes to mQuitCallback.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 9);

        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Set only by sdkQuit and read only by the static mQuitCallback.
     */
    private ThirdPartyCallBack.OnSDKQuitListener mOnSDKQuitListener;


    /**
     * Maps the pay screen result: error_code 0 or -2 reports finish, 1 shows error_msg in a toast,
     * -1 reports cancel, and any other code does nothing. Both keys are read with getInt and
     * getString, so a missing error_msg throws JSONException and no listener is called, even for
     * code 0.
     */
    protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            try {
                JSONObject jsonRes = new JSONObject(data);
                int errorCode = jsonRes.getInt("error_code");
                String errorMsg = jsonRes.getString("error_msg");
                if (errorCode == 0
                        || errorCode == -2) {
                    notifyPaymentFinish();
                } else if (errorCode == 1) {
                    Toast.makeText(context, "支付失败！原因：\r\n" + errorMsg, Toast.LENGTH_SHORT)
                            .show();
                } else if (errorCode == -1) {
                    notifyPaymentCancelled();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
