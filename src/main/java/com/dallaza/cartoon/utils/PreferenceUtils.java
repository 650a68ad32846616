/*
 * Keeps the app's settings and session values in one private preferences file, one key per
 * accessor. Every method goes through sp, and the typed helpers (getString, setInt and so on) are
 * what the named accessors build on. Writes use apply, which updates the values in memory at once
 * and saves them to disk in the background; the device id is the one value written with commit.
 * Some values are read elsewhere in the app: WXPayEntryActivity reads WXPayTag, WxPayFrom, ComicId
 * and SectionId to choose where to go after a payment.
 */
package com.dallaza.cartoon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * The app's settings and session values, all in the SharedPreferences file "cartoon_prefs".
 * String getters return "" (never null) when nothing is stored.
 */
public class PreferenceUtils {

    /**
     * Every key lives in this file, so renaming it leaves all stored values in the old file, out
     * of reach.
     */
    private static final String FILE_NAME = "cartoon_prefs";

    /**
     * The lookup runs on each call rather than being cached in a field; the platform returns the
     * same SharedPreferences instance for the same name within a process, so repeated calls are
     * cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- generic accessors

    public static String getString(Context context, String key) {
        // The "" default lets callers test length() or call equals without a null check, as
        // getDeviceID and WXPayEntryActivity do.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // Because apply updates memory first, a getString right after this call already sees the
        // new value; putting null removes the key, after which getString returns its default.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An absent key reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    // ---------------------------------------------------------------- request parameters

    /**
     * The channel id: the manifest meta-data UMENG_CHANNEL of the application, or "" without it.
     */
    public static String getCID(Context context) {
        // getApplicationInfo throws when the package is not found; that case and any other
        // exception fall through to the "" result.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Manifest meta-data values are typed, so a channel written as a number comes back
                // as an Integer; get plus String.valueOf handles both numbers and strings, where
                // getString would miss a number.
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The app's versionName from the package info, or "" when it has none.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest declares no version name, hence the ""
            // fallback.
            return name != null ? name : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A random id made on first use and kept under "DeviceID"; no hardware identifier is read.
     */
    public static synchronized String getDeviceID(Context context) {
        // On first use this reads "", which triggers creating the id.
        String id = getString(context, "DeviceID");
        if (id.length() == 0) {
            // A UUID string has 36 characters including 4 hyphens, so the stored id is 32 hex
            // characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is on disk before it is returned; together
            // with synchronized, a second caller racing the first call reads this id instead of
            // making another.
            sp(context).edit().putString("DeviceID", id).commit();
        }
        return id;
    }

    // ---------------------------------------------------------------- user

    /** The login token; "" when signed out. */
    public static String getToken(Context context) {
        return getString(context, "Token");
    }

    public static void setToken(Context context, String token) {
        setString(context, "Token", token);
    }

    public static String getUsername(Context context) {
        return getString(context, "Username");
    }

    public static void setUsername(Context context, String username) {
        setString(context, "Username", username);
    }

    public static String getUserPic(Context context) {
        return getString(context, "UserPic");
    }

    public static void setUserPic(Context context, String userPic) {
        setString(context, "UserPic", userPic);
    }

    // ---------------------------------------------------------------- where a screen came from

    public static String getLoginFrom(Context context) {
        // Each get/set pair below stores an opaque marker string under a key named after the
        // method; this class gives the values no meaning, so the writer and the reader must agree
        // on the exact strings.
        return getString(context, "LoginFrom");
    }

    public static void setLoginFrom(Context context, String from) {
        setString(context, "LoginFrom", from);
    }

    public static String getCommentFrom(Context context) {
        return getString(context, "CommentFrom");
    }

    public static void setCommentFrom(Context context, String from) {
        setString(context, "CommentFrom", from);
    }

    public static String getReplyFrom(Context context) {
        return getString(context, "ReplyFrom");
    }

    public static void setReplyFrom(Context context, String from) {
        setString(context, "ReplyFrom", from);
    }

    public static String getSectionComReplyFrom(Context context) {
        return getString(context, "SectionComReplyFrom");
    }

    public static void setSectionComReplyFrom(Context context, String from) {
        setString(context, "SectionComReplyFrom", from);
    }

    public static String getDetailActivityTag(Context context) {
        return getString(context, "DetailActivityTag");
    }

    public static void setDetailActivityTag(Context context, String tag) {
        setString(context, "DetailActivityTag", tag);
    }

    public static String getHistoryTag(Context context) {
        return getString(context, "HistoryTag");
    }

    public static void setHistoryTag(Context context, String tag) {
        setString(context, "HistoryTag", tag);
    }

    public static String getIsMoreCommentsActivity(Context context) {
        return getString(context, "IsMoreCommentsActivity");
    }

    public static void setIsMoreCommentsActivity(Context context, String value) {
        setString(context, "IsMoreCommentsActivity", value);
    }

    public static void setIsFromCartoonCommentAda(Context context, String value) {
        setString(context, "IsFromCartoonCommentAda", value);
    }

    public static String getVipCenterTag(Context context) {
        return getString(context, "VipCenterTag");
    }

    public static void setVipCenterTag(Context context, String tag) {
        setString(context, "VipCenterTag", tag);
    }

    // ---------------------------------------------------------------- payment

    /** "0" when the payment was started from the reader (PayStyleMain extra "wx_pay_from"). */
    public static String getWxPayFrom(Context context) {
        // WXPayEntryActivity compares this value to "0"; a stored "" or any other value sends it
        // to the wallet screen.
        return getString(context, "WxPayFrom");
    }

    public static void setWxPayFrom(Context context, String from) {
        setString(context, "WxPayFrom", from);
    }

    /** 0 = 漫币 recharge, 1 = VIP. */
    public static int getWXPayTag(Context context) {
        // The default is 0, so with no tag stored the payment callback takes the 漫币 recharge
        // branch.
        return getInt(context, "WXPayTag", 0);
    }

    public static void setWXPayTag(Context context, int tag) {
        setInt(context, "WXPayTag", tag);
    }

    // ---------------------------------------------------------------- comic being read

    public static String getComicTitle(Context context) {
        return getString(context, "ComicTitle");
    }

    public static void setComicTitle(Context context, String title) {
        setString(context, "ComicTitle", title);
    }

    public static int getComicId(Context context) {
        // 0 when nothing is stored; WXPayEntryActivity passes this value and the section id as the
        // "comicID" and "sectionID" extras.
        return getInt(context, "ComicId", 0);
    }

    public static void setComicId(Context context, int comicId) {
        setInt(context, "ComicId", comicId);
    }

    public static int getSectionId(Context context) {
        return getInt(context, "SectionId", 0);
    }

    public static void setSectionId(Context context, int sectionId) {
        setInt(context, "SectionId", sectionId);
    }
}
