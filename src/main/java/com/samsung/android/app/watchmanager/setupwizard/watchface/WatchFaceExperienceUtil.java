/*
 * Keeps, in private SharedPreferences, a flag for whether the watch-face badge dot may still show,
 * and lays out the watch-face button row from it. The flag reads true until setBadgeVisibility
 * writes false, and nothing shown sets it back. setWatchFaceButtonView sets the label, hides the
 * row when the label is empty, and otherwise reads the flag through isBadgeCanShow to choose
 * paddings and the dot's visibility.
 */
package com.samsung.android.app.watchmanager.setupwizard.watchface;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.twatchmanager.update.BasePluginStartActivity;
import com.samsung.android.app.watchmanager.R;

public final class WatchFaceExperienceUtil {
    public static final WatchFaceExperienceUtil INSTANCE = new WatchFaceExperienceUtil();
    /**
     * INSTANCE is declared above, so it is already built when this getClass call runs during class
     * initialization.
     */
    private static final String TAG = INSTANCE.getClass().getSimpleName();
    private static final String WATCHFACE_EXPERIENCE_PREF = "watchface_experience_pref";
    private static final String BADGE_AVAILABLE = "badge_available";

    private WatchFaceExperienceUtil() {
    }

    /**
     * Defaults to true when the key was never written. Returns false only without an app context
     * or once the flag is stored as false.
     */
    public static boolean isBadgeCanShow() {
        SharedPreferences sharedPreferences;
        Context appContext = TWatchManagerApplication.getAppContext();
        boolean badgeAvailable = false;
        if (appContext == null) {
            return false;
        }
        if ((sharedPreferences = appContext.getSharedPreferences(WATCHFACE_EXPERIENCE_PREF, Context.MODE_PRIVATE)) != null) {
            badgeAvailable = sharedPreferences.getBoolean(BADGE_AVAILABLE, true);
        }
        return badgeAvailable;
    }

    /**
     * Only ever writes false. apply updates the in-memory preferences at once and writes to disk
     * in the background.
     */
    public static void setBadgeVisibility() {
        SharedPreferences sharedPreferences;
        Context appContext = TWatchManagerApplication.getAppContext();
        if (appContext != null && (sharedPreferences = appContext.getSharedPreferences(WATCHFACE_EXPERIENCE_PREF, Context.MODE_PRIVATE)) != null) {
            sharedPreferences.edit().putBoolean(BADGE_AVAILABLE, false).apply();
        }
    }

    /**
     * Without resources, the paddings and the dot's visibility are left as they were.
     */
    public static void setWatchFaceButtonView(BasePluginStartActivity basePluginStartActivity, RelativeLayout relativeLayout, TextView textView, ImageView imageView) {
        int badgeVisibility = View.VISIBLE;
        // The row is shown first and hidden again when the label is empty, which a null activity
        // forces.
        relativeLayout.setVisibility(View.VISIBLE);
        String str;
        if (basePluginStartActivity == null || (str = basePluginStartActivity.getString(R.string.watchfaces)) == null) {
            str = "";
        }
        textView.setText(str);
        if (textView.getText().length() == 0) {
            relativeLayout.setVisibility(View.GONE);
            return;
        }
        if (basePluginStartActivity != null) {
            Resources resources = basePluginStartActivity.getResources();
            if (resources != null) {
                int startPadding = (int) resources.getDimension(R.dimen.wf_default_padding);
                int verticalPadding = (int) resources.getDimension(R.dimen.wf_vertical_padding);
                int endPadding;
                // With the dot, the start padding makes room for it and the end padding reuses the
                // vertical padding dimension. Without it, both sides use the default padding and
                // the dot is hidden.
                if (isBadgeCanShow()) {
                    startPadding = (int) resources.getDimension(R.dimen.wf_start_padding_when_dot_exist);
                    endPadding = (int) resources.getDimension(R.dimen.wf_vertical_padding);
                } else {
                    endPadding = startPadding;
                    badgeVisibility = View.GONE;
                }
                // Vertical padding is applied equally to top and bottom.
                relativeLayout.setPadding(startPadding, verticalPadding, endPadding, verticalPadding);
                imageView.setVisibility(badgeVisibility);
            }
        }
    }
}
