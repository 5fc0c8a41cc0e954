// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in platform user.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    private final JSONObject data = new JSONObject();

    void put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The user as JSON: userID, unionid, nickname, icon, gender.
     */
    public String exportData() {
        return data.toString();
    }

    public String getUserId() {
        return data.optString("userID", null);
    }

    public String getUserIcon() {
        return data.optString("icon", null);
    }
}
