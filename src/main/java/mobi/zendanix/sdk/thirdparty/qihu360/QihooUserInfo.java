/*
 * Holds the id and name read from the app server's user answer; isValid tells a usable answer from
 * one without an id.
 */
package mobi.zendanix.sdk.thirdparty.qihu360;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360用户信息
 */
public class QihooUserInfo {
    private String id;

    private String name;

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when the answer is unreadable.
     */
    public static QihooUserInfo parseJson(String response) {
        try {
            JSONObject json = new JSONObject(response);
            QihooUserInfo info = new QihooUserInfo();
            // A missing key gives "", so readable JSON without an id still returns an object, one
            // whose isValid is false.
            info.id = json.optString("id");
            info.name = json.optString("name");
            return info;
        } catch (JSONException ex) {
            return null;
        }
    }
}
