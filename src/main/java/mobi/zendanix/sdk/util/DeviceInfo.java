/*
 * Collects device and package details and serializes them as one flat JSON object for the server.
 */
package mobi.zendanix.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the SDK tells its server about the device.
 */
public class DeviceInfo {
    private String androidId;
    private String model;
    private String manufacturer;
    private String osVersion;
    private String packageName;
    /**
     * Not in the constructor: it stays 0 in the JSON unless setPackageId runs before toJSON.
     */
    private int packageId;

    public DeviceInfo(String androidId, String model, String manufacturer, String osVersion,
                      String packageName) {
        this.androidId = androidId;
        this.model = model;
        this.manufacturer = manufacturer;
        this.osVersion = osVersion;
        this.packageName = packageName;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out
            // instead of being sent as null.
            json.put("android_id", androidId);
            json.put("model", model);
            json.put("manufacturer", manufacturer);
            json.put("os_version", osVersion);
            json.put("package_name", packageName);
            json.put("package_id", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
