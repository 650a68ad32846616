// A plain stand-in for Mob ShareSDK (cn.sharesdk.framework): the real service is not rebuilt.
// Holds the local account of one platform, kept in the shared preferences "ShareSDK_<platform>".
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformDb {

    /** Used only when no context is known yet. */
    private static final Map<String, Map<String, String>> MEMORY = new HashMap<>();

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getToken() {
        return get("token");
    }

    public String getUserIcon() {
        return "";
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    boolean isValid() {
        return get("token").length() > 0;
    }

    /** Signs in a local account: the stored id stays the same across sign-ins, the token is new. */
    void signIn() {
        String id = get("localId");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            put("localId", id);
        }
        put("userId", platformName + "_" + id);
        put("userName", platformName + "用户" + id.substring(0, 6));
        put("token", UUID.randomUUID().toString().replace("-", ""));
    }

    void clear() {
        put("userId", "");
        put("userName", "");
        put("token", "");
    }

    private String get(String key) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            return sp.getString(key, "");
        }
        Map<String, String> m = MEMORY.get(platformName);
        String v = m == null ? null : m.get(key);
        return v == null ? "" : v;
    }

    private void put(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
            return;
        }
        Map<String, String> m = MEMORY.get(platformName);
        if (m == null) {
            m = new HashMap<>();
            MEMORY.put(platformName, m);
        }
        m.put(key, value);
    }

    private SharedPreferences prefs() {
        Context context = MobSDK.getContext();
        return context == null ? null
                : context.getSharedPreferences("ShareSDK_" + platformName, Context.MODE_PRIVATE);
    }
}
