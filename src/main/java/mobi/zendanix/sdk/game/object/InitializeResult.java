/*
 * Carries the device id from a successful initialization answer, fixed at construction.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 初始化结果：服务器分配的设备id
 */
public class InitializeResult {
    private String deviceId;

    public InitializeResult(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
