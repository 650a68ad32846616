// A plain stand-in for Mob ShareSDK (cn.sharesdk.framework): the real service is not rebuilt.
package cn.sharesdk.framework;

public class ShareSDK {

    /** Any platform name gives a Platform (the app passes "QQ", "Wechat", "SinaWeibo"); null gives null. */
    public static Platform getPlatform(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        return new Platform(name);
    }
}
