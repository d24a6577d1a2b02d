/*
 * Plays the entry and exit animations of the pairing screen. The title, header icon and optional
 * subtitle reuse the base class's title animation. The device image fades in while growing from
 * 87% to full size, and the optional permission text and bottom buttons fade in. The passkey or
 * watch-name text slides down 16dp and fades in after an 830 ms delay. init must run first,
 * because it looks up the device image and bottom button views that the helpers null-check and
 * otherwise skip; startEndAnimation fades views out and posts the base finish runnable after
 * END_ANIMATION_WAIT_TIME.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;

import androidx.core.view.animation.PathInterpolatorCompat;

public class WatchPairingVI extends DevicePairingVIBase {
    private ImageView mDeviceImage;
    private BottomButtonLayout bottomButtonLayout;
    /**
     * Milliseconds between starting the end animation and running the base class's finish
     * runnable; 300 unless changed through the setter.
     */
    private long END_ANIMATION_WAIT_TIME = 300;

    public WatchPairingVI(Context context, IListener listener, int pairingStep) {
        super(context, listener, pairingStep);
    }

    @Override
    public void startTransferAnimation() {
        // One AnimationSet instance is started on the title, header icon and subtitle so they
        // animate together; each view is made visible first so the animation is not played on a
        // hidden view.
        AnimationSet titleAnimation = getTitleAnimation();
        if (getMTitleView() != null) {
            getMTitleView().setVisibility(View.VISIBLE);
        }
        if (getMTitleView() != null) {
            getMTitleView().startAnimation(titleAnimation);
        }
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().setVisibility(View.VISIBLE);
        }
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().startAnimation(titleAnimation);
        }
        if (getTitleSubView() != null) {
            getTitleSubView().setVisibility(View.VISIBLE);
        }
        if (getTitleSubView() != null) {
            getTitleSubView().startAnimation(titleAnimation);
        }

        // Cubic Bezier easing with control points (0.22, 0.25) and (0, 1), passed to the image,
        // permission text and delayed text animations so they share one curve.
        Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.25f, 0.00f, 1f);

        watchImageStartAnimation(interpolator);
        if (getSupportUnifiedPermission()) {
            unifiedPermissionTextStartAnimation(interpolator);
        }
        // In the transfer flow the delayed slide-in goes to the watch-name view rather than the
        // passkey view, and the bottom buttons are not animated.
        AnimationSet mPassKeyStringAnim = getPassKeyTextAnimation(interpolator);

        if (getMTransferWatchName() != null) {
            getMTransferWatchName().setVisibility(View.VISIBLE);
        }
        if (getMTransferWatchName() != null) {
            getMTransferWatchName().startAnimation(mPassKeyStringAnim);
        }
    }

    @Override
    public void startPasskeyAnimation() {
        // Same sequence as the transfer flow except the subtitle is left alone, the bottom buttons
        // fade in, and the passkey view receives the delayed slide-in.
        AnimationSet titleAnimation = getTitleAnimation();
        if (getMTitleView() != null) {
            getMTitleView().setVisibility(View.VISIBLE);
        }
        if (getMTitleView() != null) {
            getMTitleView().startAnimation(titleAnimation);
        }
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().setVisibility(View.VISIBLE);
        }
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().startAnimation(titleAnimation);
        }


        Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.25f, 0.00f, 1f);

        watchImageStartAnimation(interpolator);
        if (getSupportUnifiedPermission()) {
            unifiedPermissionTextStartAnimation(interpolator);
        }
        bottomButtonStartAnimation();
        AnimationSet mPassKeyStringAnim = getPassKeyTextAnimation(interpolator);

        if (getMPassKey() != null) {
            getMPassKey().setVisibility(View.VISIBLE);
        }
        if (getMPassKey() != null) {
            getMPassKey().startAnimation(mPassKeyStringAnim);
        }
    }

    /**
     * Both children last 750 ms and the set starts 830 ms late, so the text finishes at 1580 ms.
     * With AnimationSet(false) each child keeps its own interpolator, and fillAfter keeps the text
     * opaque and in place afterwards.
     */
    private AnimationSet getPassKeyTextAnimation(Interpolator interpolator) {
        Animation alphaAnimation = new AlphaAnimation((float) 0, (float) 1);
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(750);

        // The start offset is the negative pixel size of 16dp, so the text begins above its final
        // spot; at density 2.0 it starts 32 px higher and settles at 0.
        int convertDpToPx = UIUtils.convertDpToPx(getMContext(), 16);
        Animation translateAnimation = new TranslateAnimation((float) 0, (float) 0, (float) (convertDpToPx * -1), (float) 0);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(750);

        AnimationSet mPassKeyStringAnim = new AnimationSet(false);
        mPassKeyStringAnim.addAnimation(alphaAnimation);
        mPassKeyStringAnim.addAnimation(translateAnimation);
        mPassKeyStringAnim.setFillAfter(true);
        mPassKeyStringAnim.setStartOffset(830);
        return mPassKeyStringAnim;
    }

    /**
     * Same fade and 16dp slide as the passkey text but only 280 ms long and with no start offset,
     * so it finishes well before the delayed passkey text begins.
     */
    private void unifiedPermissionTextStartAnimation(Interpolator interpolator) {
        Animation alphaAnimation = new AlphaAnimation((float) 0, (float) 1);
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(280);

        int convertDpToPx = UIUtils.convertDpToPx(getMContext(), 16);
        Animation translateAnimation = new TranslateAnimation((float) 0, (float) 0, (float) (convertDpToPx * -1), (float) 0);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(280);

        AnimationSet mPassKeyStringAnim = new AnimationSet(false);
        mPassKeyStringAnim.addAnimation(alphaAnimation);
        mPassKeyStringAnim.addAnimation(translateAnimation);
        mPassKeyStringAnim.setFillAfter(true);

        if (this.getMUnifiedPermissionText() != null) {
            getMUnifiedPermissionText().setVisibility(View.VISIBLE);
        }
        if (this.getMUnifiedPermissionText() != null) {
            getMUnifiedPermissionText().startAnimation(mPassKeyStringAnim);
        }
    }

    /**
     * No interpolator is set, so the 260 ms fade uses the Animation default; fillAfter keeps the
     * buttons fully opaque after it ends.
     */
    private void bottomButtonStartAnimation() {
        Animation alphaAnimation = new AlphaAnimation((float) 0, (float) 1);
        alphaAnimation.setDuration(260);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        if (bottomButtonLayout != null) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
        if (bottomButtonLayout != null) {
            bottomButtonLayout.startAnimation(animationSet);
        }
    }

    /**
     * Both children run 750 ms on the shared curve, and the scale pivots are 0.5 relative to the
     * view, so the image grows from 87% about its centre rather than its top-left corner.
     */
    private void watchImageStartAnimation(Interpolator interpolator) {
        Animation alphaAnimation = new AlphaAnimation((float) 0, (float) 1);
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(750);

        Animation scaleAnimation = new ScaleAnimation((float) /* scale */ 0.87, (float) 1, (float) /* scale */ 0.87, (float) 1, /* pivot */ Animation.RELATIVE_TO_SELF, 0.5f, /* pivot */ Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(interpolator);
        scaleAnimation.setDuration(750);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);

        if (mDeviceImage != null) {
            mDeviceImage.setVisibility(View.VISIBLE);
        }
        if (mDeviceImage != null) {
            mDeviceImage.startAnimation(animationSet);
        }
    }

    @Override
    public void startEndAnimation() {
        endTitleAnimation();
        // With the default 300 ms wait, the 250 ms image fade below has ended before the finish
        // runnable runs.
        getEndAnimationTimeout().postDelayed(getFinishRunnable(), END_ANIMATION_WAIT_TIME);
        if (getMTitleView() != null) {
            // Whatever animation the title holds is replayed on the permission text, and on the
            // passkey and watch-name views only when they are visible, so hidden views stay
            // hidden; if the title holds no animation these views are untouched.
            Animation titleAnimation = getMTitleView().getAnimation();
            if (titleAnimation != null) {
                if (getSupportUnifiedPermission()) {
                    if (this.getMUnifiedPermissionText() != null) {
                        getMUnifiedPermissionText().startAnimation(titleAnimation);
                    }
                }

                boolean passKeyCondition = false;
                if (getMPassKey() != null && getMPassKey().getVisibility() == View.VISIBLE) {
                    passKeyCondition = true;
                }
                if (passKeyCondition) {
                    if (getMPassKey() != null) {
                        getMPassKey().startAnimation(titleAnimation);
                    }
                }

                boolean watchNameCondition = false;
                if (getMTransferWatchName() != null && getMTransferWatchName().getVisibility() == View.VISIBLE) {
                    watchNameCondition = true;
                }
                if (watchNameCondition) {
                    if (getMTransferWatchName() != null) {
                        getMTransferWatchName().startAnimation(titleAnimation);
                    }
                }
            }
        }
        // A 250 ms fade from opaque to transparent with fillAfter, so the image and buttons stay
        // invisible instead of snapping back when it ends.
        Animation alphaAnimation = new AlphaAnimation((float) 1, (float) 0);
        alphaAnimation.setDuration(250);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);

        if (mDeviceImage != null) {
            mDeviceImage.startAnimation(animationSet);
        }
        boolean bottomCondition = false;
        // The buttons fade out only if currently visible, which is the passkey flow where
        // bottomButtonStartAnimation showed them.
        if (bottomButtonLayout != null && bottomButtonLayout.getVisibility() == View.VISIBLE) {
            bottomCondition = true;
        }
        if (bottomCondition) {
            if (bottomButtonLayout != null) {
                bottomButtonLayout.startAnimation(animationSet);
            }
        }
    }

    @Override
    public void init(View view, boolean supportUnifiedPermission) {
        super.init(view, supportUnifiedPermission);
        if (view != null) {
            // If view is null neither field is assigned, and every animation helper then skips the
            // image and buttons.
            mDeviceImage = view.findViewById(R.id.device_image);

            /* If get 0(default), get default watch image */
            int imageId = getPairingDeviceImageId() == 0 ?
                    R.drawable.vi_watch : getPairingDeviceImageId();

            if (mDeviceImage != null) {
                // The drawable is applied as the background, not the image source; with no context
                // the background is cleared to null.
                mDeviceImage.setBackground(getMContext() != null ?
                        getMContext().getDrawable(imageId) : null);
            }
            bottomButtonLayout = view.findViewById(R.id.bottom_button_layout);
        }
    }

    public final BottomButtonLayout getBottomButtonLayout() {
        return bottomButtonLayout;
    }

    public final void setBottomButtonLayout(BottomButtonLayout bottomButtonLayout) {
        this.bottomButtonLayout = bottomButtonLayout;
    }

    public final long getEND_ANIMATION_WAIT_TIME() {
        return END_ANIMATION_WAIT_TIME;
    }

    public final void setEND_ANIMATION_WAIT_TIME(long waitTime) {
        END_ANIMATION_WAIT_TIME = waitTime;
    }

    public final ImageView getMDeviceImage() {
        return mDeviceImage;
    }

    public final void setMDeviceImage(ImageView mDeviceImage) {
        this.mDeviceImage = mDeviceImage;
    }
}
