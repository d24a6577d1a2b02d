/*
 * Loads a locale-specific privacy text bundled in the app assets under privacy_notice/. Both
 * public methods pick a file name from the default locale's English display language and, for
 * Chinese, its country. They log that name and read the file through the shared private reader,
 * which yields an empty string on any failure. The two methods choose among the same language
 * variants and differ only in the set of file names they draw from.
 */
package com.samsung.android.app.watchmanager.setupwizard.welcome.pn;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Locale;

import samsung.Logger2;

import kotlin.text.Charsets;

public final class PrivacyNoticeUtils {
    public static final String TAG = "PrivacyNoticeUtils";

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final PrivacyNoticeUtils INSTANCE = new PrivacyNoticeUtils();

    private PrivacyNoticeUtils() {
        super();
    }

    // Reads an asset file as text; returns an empty string if it cannot be read.
    private final String getPrivacyTextFromPath(Context context, String path) {
        // Stays null when there is no context, so the finally block only closes a stream that was
        // really opened.
        InputStream stream = null;
        AssetManager assets = context != null ? context.getAssets() : null;
        try {
            if (assets != null) {
                stream = assets.open(path);
            }
            // Without a stream the buffer has zero length, so a null context returns an empty
            // string rather than throwing.
            byte[] buffer = new byte[stream != null ? stream.available() : 0];
            if (stream != null) {
                stream.read(buffer);
            }
            return new String(buffer, Charsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, such as an asset name that does not exist.
        return "";
    }

    public final String getPrivacyNoticeForChina(Context context) {
        String country = Locale.getDefault().getCountry().toUpperCase();
        // The language name is requested in English so the comparisons below match words like
        // Chinese in any current locale; for example zh_HK gives Chinese and HK, which selects the
        // Hong Kong traditional file.
        String displayLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        String fileName;
        if ("Chinese".equalsIgnoreCase(displayLanguage)) {
            if ("HK".equalsIgnoreCase(country)) {
                fileName = "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.03 Chinese Traditional_HongKong.txt";
            } else if ("TW".equalsIgnoreCase(country)) {
                fileName = "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.03 Chinese Traditional_Taiwan.txt";
            } else {
                fileName = "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.03 Chinese Simplified.txt";
            }
        } else if ("English".equalsIgnoreCase(displayLanguage)) {
            fileName = "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.03 English_UK.txt";
        } else if ("Korean".equalsIgnoreCase(displayLanguage)) {
            fileName = "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.03 Korean.txt";
        } else {
            // Any other language, including an empty one, falls back to the simplified Chinese
            // file.
            fileName = "[P05][Consent] Galaxy Wearable Privacy Notice P05.05.03 Chinese Simplified.txt";
        }
        Logger2.log("PrivacyNoticeUtils", "getPrivacyNoticeForChina() return path : " + fileName);
        return getPrivacyTextFromPath(context, "privacy_notice/" + fileName);
    }

    /**
     * Same selection as getPrivacyNoticeForChina, but from the file names without the Consent tag;
     * a Chinese locale in any country other than HK or TW, such as zh_CN, gets the simplified
     * file.
     */
    public final String getPrivacyPolicyForChina(Context context) {
        String country = Locale.getDefault().getCountry().toUpperCase();
        String displayLanguage = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
        String fileName;
        if ("Chinese".equalsIgnoreCase(displayLanguage)) {
            if ("HK".equalsIgnoreCase(country)) {
                fileName = "[P05] Galaxy Wearable Privacy Notice P05.05.03 Chinese Traditional_HongKong.txt";
            } else if ("TW".equalsIgnoreCase(country)) {
                fileName = "[P05] Galaxy Wearable Privacy Notice P05.05.03 Chinese Traditional_Taiwan.txt";
            } else {
                fileName = "[P05] Galaxy Wearable Privacy Notice P05.05.03 Chinese Simplified.txt";
            }
        } else if ("English".equalsIgnoreCase(displayLanguage)) {
            fileName = "[P05] Galaxy Wearable Privacy Notice P05.05.03 English_UK.txt";
        } else if ("Korean".equalsIgnoreCase(displayLanguage)) {
            fileName = "[P05] Galaxy Wearable Privacy Notice P05.05.03 Korean.txt";
        } else {
            fileName = "[P05] Galaxy Wearable Privacy Notice P05.05.03 Chinese Simplified.txt";
        }
        Logger2.log("PrivacyNoticeUtils", "getPrivacyPolicyForChina() return path : " + fileName);
        return getPrivacyTextFromPath(context, "privacy_notice/" + fileName);
    }
}
