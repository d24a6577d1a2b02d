/*
 * Drives the default download and install visuals by showing and hiding views and playing
 * animations. The views come from the base class and from init. startDownloadAnimation reveals the
 * layout and marks the animation as started. progressDownloadAnimation then moves the progress
 * Lottie frame by frame. waitingInstallAnimation pulses the progress text until the base class
 * reports the install finished. Finishing goes from a text fade-out, to the done check Lottie, to
 * a shrink and fade of the content. At the end of that chain the base class's finish runnable is
 * posted on its timeout handler. A delayed post of the same runnable acts as a fallback if the
 * chain stalls.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.watchmanager.R;

import kotlin.math.MathKt;

import samsung.Logger2;

public final class DefaultDownloadVI extends DownloadVIBase {
    /**
     * Delay in milliseconds for the fallback finish post. If the chain has not reached its end
     * after 4000 ms, the finish runnable runs anyway.
     */
    private final long END_ANIMATION_WAIT_TIME = 4000;
    private LottieAnimationView mDoneVi;
    private ConstraintLayout mDownloadInstallView;
    private LottieAnimationView mProgressVi;
    /**
     * Counts repeat callbacks of the waiting pulse. Only the pulse listener changes it, and it
     * only increments it.
     */
    private int mRepeatCount;

    public DefaultDownloadVI(Context context, DownloadVIBase.IListener iListener) {
        super(context, iListener);
    }

    private final String TAG = "DefaultDownloadVI";

    @Override
    public String getTAG() {
        return this.TAG;
    }

    @Override
    public void init(View view) {
        super.init(view);
        // With a null view these fields stay null, which is why later uses of them check for null.
        if (view != null) {
            this.mProgressVi = view.findViewById(R.id.progress_vi);
            this.mDoneVi = view.findViewById(R.id.done_check_vi);
            this.mDownloadInstallView = view.findViewById(R.id.download_install_view);
        }
    }

    /**
     * This variant prepares nothing before the download starts.
     */
    @Override
    public void initialAnimation() {
    }

    /**
     * Setting the started flag here decides how finishInstallAnimation behaves later. Frame 0
     * clears any progress left from an earlier run.
     */
    @Override
    public void startDownloadAnimation() {
        super.startDownloadAnimation();
        setAnimationStarted(true);
        View bottomButtonLayout = getBottomButtonLayout();
        if (bottomButtonLayout != null) {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
        View mAppNameText = getMAppNameText();
        if (mAppNameText != null) {
            mAppNameText.setVisibility(View.VISIBLE);
        }
        View mAppSizeText = getMAppSizeText();
        if (mAppSizeText != null) {
            mAppSizeText.setVisibility(View.VISIBLE);
        }
        View mProgressTextLayout = getMProgressTextLayout();
        if (mProgressTextLayout != null) {
            mProgressTextLayout.setVisibility(View.VISIBLE);
        }
        LottieAnimationView lottieAnimationView = this.mProgressVi;
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        LottieAnimationView lottieAnimationView2 = this.mProgressVi;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.setFrame(0);
        }
    }

    @Override
    public void progressDownloadAnimation(int i) {
        // Values outside 0 to 100 are ignored, so the current frame stays as it is. For example,
        // 50 gives frame 90, and 33 gives 59.4, which rounds to 59.
        boolean inRange = false;
        if (i >= 0 && i < 101) {
            inRange = true;
        }
        if (inRange) {
            // Maps progress 0..100 to animation frames 0..180
            int frame = MathKt.roundToInt(i * 1.8d);
            LottieAnimationView lottieAnimationView = this.mProgressVi;
            if (lottieAnimationView != null) {
                lottieAnimationView.setFrame(frame);
            }
        }
    }

    @Override
    public void waitingInstallAnimation() {
        // The text fades from 1.0 to 0.2 over one second. Repeat mode 2 is REVERSE and repeat
        // count -1 is INFINITE, so the pulse runs until it is cleared.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Repeats fire once per second, with the view at 0.2 on odd counts and back at 1.0
                // on even ones. If the install finishes at 1.5 s, finishing starts at the 2 s
                // repeat. If it finishes at 2.2 s, finishing waits for the 4 s repeat.
                DefaultDownloadVI.this.mRepeatCount = DefaultDownloadVI.this.mRepeatCount + 1;
                // Only finish after a full fade-out/fade-in cycle
                if (DefaultDownloadVI.this.mRepeatCount % 2 == 0 && DefaultDownloadVI.this.getInstallFinished()) {
                    View mProgressTextLayout = DefaultDownloadVI.this.getMProgressTextLayout();
                    if (mProgressTextLayout != null) {
                        // Stops the endless pulse so the fade-out that follows is the only
                        // animation on this view.
                        mProgressTextLayout.clearAnimation();
                    }
                    DefaultDownloadVI.this.finishInstallAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        View mProgressTextLayout = getMProgressTextLayout();
        if (mProgressTextLayout != null) {
            mProgressTextLayout.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void finishInstallAnimation() {
        Logger2.i(getTAG(), "finishInstallAnimation", "starts ... isAnimationStarted : " + isAnimationStarted());
        // If the download visuals never started, the finish runnable is posted at once and no
        // finishing animation plays.
        if (!isAnimationStarted()) {
            getEndAnimationTimeout().post(getFinishRunnable());
            return;
        }
        // The fallback is posted before the animations start. The finish therefore happens even if
        // a later step in the chain never calls back.
        getEndAnimationTimeout().postDelayed(getFinishRunnable(), this.END_ANIMATION_WAIT_TIME);
        // The progress text fades out in 120 ms. fillAfter keeps it hidden afterwards, and the end
        // of the fade starts the done check.
        Interpolator interpolator = PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(120L);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DefaultDownloadVI.this.finishInstallDoneCheckVI();
            }
        });
        View mProgressTextLayout = getMProgressTextLayout();
        mProgressTextLayout.startAnimation(alphaAnimation);
    }

    /**
     * Shows the done check Lottie and plays it. When it ends, the shrink and fade step starts.
     */
    private void finishInstallDoneCheckVI() {
        LottieAnimationView lottieAnimationView = this.mDoneVi;
        if (lottieAnimationView != null) {
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
        LottieAnimationView lottieAnimationView2 = this.mDoneVi;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    DefaultDownloadVI.this.finishInstallDisappearVI();
                }
            });
        }
        LottieAnimationView lottieAnimationView3 = this.mDoneVi;
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.playAnimation();
        }
    }

    private void finishInstallDisappearVI() {
        // Pivot type 1 is RELATIVE_TO_SELF, so the frame shrinks to 80 percent around its own
        // center over 250 ms. This runs together with the fade of the download and install view.
        Interpolator interpolator = PathInterpolatorCompat.create(0.4f, 0.67f, 0.74f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setInterpolator(interpolator);
        scaleAnimation.setDuration(250L);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pending fallback is removed before the immediate post. Without this, the
                // delayed copy from finishInstallAnimation would run the finish runnable a second
                // time.
                DefaultDownloadVI.this.getEndAnimationTimeout().removeCallbacks(DefaultDownloadVI.this.getFinishRunnable());
                DefaultDownloadVI.this.getEndAnimationTimeout().post(DefaultDownloadVI.this.getFinishRunnable());
            }
        });
        View mProgressFrameLayout = getMProgressFrameLayout();
        if (mProgressFrameLayout != null) {
            mProgressFrameLayout.setVisibility(View.VISIBLE);
        }
        View mProgressFrameLayout2 = getMProgressFrameLayout();
        if (mProgressFrameLayout2 != null) {
            mProgressFrameLayout2.startAnimation(scaleAnimation);
        }
        // This fade has no fillAfter, unlike the text fade-out.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(250L);
        ConstraintLayout constraintLayout = this.mDownloadInstallView;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
        }
        ConstraintLayout constraintLayout2 = this.mDownloadInstallView;
        if (constraintLayout2 != null) {
            constraintLayout2.startAnimation(alphaAnimation);
        }
    }
}
