package com.samsung.android.app.twatchmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Screen sizes, modes and small view helpers shared by the setup-wizard screens.
 */
public final class UIUtils {
    /** Content wider than this is kept to this width and centred, on tablets and wide screens. */
    private static final int MAX_CONTENT_WIDTH_DP = 600;

    private UIUtils() {
    }

    public static AlertDialog.Builder getAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** Whether the dialog can be shown now: the activity is alive and its state not yet saved, and the dialog is not already added. */
    public static boolean canShowDialogFragment(FragmentActivity activity, DialogFragment dialogFragment) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || activity.getSupportFragmentManager().isStateSaved()) {
            return false;
        }
        return dialogFragment == null || !dialogFragment.isAdded();
    }

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The given percentage of the screen height, in pixels. */
    public static int getSizeByScreenHeightRatio(Context context, float percent) {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * percent / 100f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Keeps the video from taking audio focus, so it doesn't stop music that is playing. */
    public static void disableVideoViewAudioFocus(Context context, VideoView videoView) {
        if (videoView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
    }

    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Whether the activity is shown in the device maker's desktop mode. Other phones have no such
     * mode, so they answer false.
     */
    public static boolean isDexMode(Context context) {
        return false;
    }

    public static boolean isRTLMode(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the scroll view's content is taller than the room it has. */
    public static boolean isScrollable(ScrollView scrollView) {
        if (scrollView == null || scrollView.getChildCount() == 0) {
            return false;
        }
        int room = scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        return scrollView.getChildAt(0).getHeight() > room;
    }

    @SuppressWarnings("deprecation")
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /** Gives the view side margins that keep it to the content width, centred, on wide screens; none on phones. */
    public static void setContentMargin(Context context, View view) {
        if (context == null || view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int margin = Math.max(0, (metrics.widthPixels - convertDpToPx(context, MAX_CONTENT_WIDTH_DP)) / 2);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        view.setLayoutParams(lp);
    }

    /** Keeps the view to the content width on wide screens, and full width on phones. */
    public static void setProperWidth(Activity activity, View view) {
        if (activity == null || view == null || view.getLayoutParams() == null) {
            return;
        }
        int maxWidth = convertDpToPx(activity, MAX_CONTENT_WIDTH_DP);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels > maxWidth ? maxWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);
    }

    /** Widens the view's touch area by the given pixels on each side, through its parent. */
    public static void setTouchDelegateForTarget(View target, int left, int top, int right, int bottom) {
        if (target == null || !(target.getParent() instanceof View)) {
            return;
        }
        View parent = (View) target.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            target.getHitRect(area);
            area.left -= left;
            area.top -= top;
            area.right += right;
            area.bottom += bottom;
            parent.setTouchDelegate(new TouchDelegate(area, target));
        });
    }

    /** Runs the work on the activity's UI thread, unless the activity is gone or finishing. */
    public static void updateOnUIThread(Activity activity, Runnable runnable) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }
}
