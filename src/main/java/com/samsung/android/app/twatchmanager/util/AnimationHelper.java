/*
 * Static helpers that build Android view animations and start them on a view, either at once or
 * after a delay posted through a new Handler on the calling thread's looper. The delayed starters
 * must therefore be called from a thread that has a looper, normally the UI thread. Each start
 * method makes the view VISIBLE before animating it. The scale and translate builders set
 * fill-after, so the view keeps the last frame of the animation.
 */
package com.samsung.android.app.twatchmanager.util;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.app.twatchmanager.TWatchManagerApplication;
import com.samsung.android.app.watchmanager.R;

import samsung.Logger2;

public class AnimationHelper {
    private static final String TAG = "AnimationHelper";

    public static void startAlphaAnimation(final View view, final float start, final float end, final long duration, final long delay, Interpolator interpolator) {
        Logger2.debug(TAG, "ANIM::startAlphaAnimation()::delay = " + delay);
        final AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setInterpolator(interpolator);
        animation.setDuration(duration);
        // Only an end alpha of exactly 0 counts as hiding: 1→0 ends INVISIBLE, while 1→0.2 stays
        // VISIBLE at the faded level.
        final boolean show = end != 0.0f;
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            // Fading out to zero alpha leaves the view invisible
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The listener is attached before posting, but the view is shown and animated only when
        // the delay runs out, so until then it keeps its current visibility.
        new Handler().postDelayed(() -> {
            Logger2.debug(TAG, "ANIM::startAlphaAnimation()::start");
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }, delay);
    }

    public static void startScaleAnimation(View view, float startX, float endX, float startY, float endY, long duration, long delay, Interpolator interpolator, Animation.AnimationListener listener) {
        Logger2.debug(TAG, "ANIM::startScaleAnimation()::delay = " + delay);
        ScaleAnimation animation = buildScaleAnimation(startX, endX, startY, endY, duration, interpolator);
        // With a null listener the animation has no callbacks, so unlike the alpha variant nothing
        // changes the view's visibility when the scale ends.
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        new Handler().postDelayed(() -> {
            Logger2.debug(TAG, "ANIM::startScaleAnimation()::start");
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }, delay);
    }

    public static void startTitleAnimation(View view) {
        Logger2.debug(TAG, "ANIM::startTitleAnimation()::start");
        // Loads the animation from an XML resource using the application context and starts it at
        // once, with no delay or listener.
        Animation scaleAnimationNew = AnimationUtils.loadAnimation(TWatchManagerApplication.getAppContext(), R.anim.main_title_anim);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimationNew);
    }

    public static ScaleAnimation buildScaleAnimation(float x, float x2, float y, float y2, long duration, Interpolator interpolator) {
        // Pivot at the center of the view (RELATIVE_TO_SELF, 0.5)
        ScaleAnimation scaleAnimation = new ScaleAnimation(x, x2, y, y2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        if (interpolator != null) {
            scaleAnimation.setInterpolator(interpolator);
        }
        scaleAnimation.setDuration(duration);
        // Fill-after keeps the end scale applied after the animation finishes, so the view does
        // not snap back to its original size.
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }

    public static TranslateAnimation buildTransAnimation(float f, float f2, float f3, float f4, long j, Interpolator interpolator) {
        // The four values are the from/to X deltas, then the from/to Y deltas, in pixels relative
        // to the view's position; fill-after holds the view at the final offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(f, f2, f3, f4);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(j);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
