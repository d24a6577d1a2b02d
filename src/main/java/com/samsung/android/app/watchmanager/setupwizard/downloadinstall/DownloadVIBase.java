/*
 * Holds the views and the completion state shared by the download/install visual effects, and
 * leaves each stage's animation to subclasses. init binds the screen's views by id and hides the
 * children of the progress frame. startDownloadAnimation then fades and slides the header icon,
 * title and description into view. Completion goes through finishRunnable, which calls the
 * listener's onEnd at most once. A main-looper Handler is exposed alongside that runnable so it
 * can be posted as a timeout or removed.
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;

import java.util.Iterator;

import androidx.core.view.animation.PathInterpolatorCompat;

import logging.Logger;

import kotlin.sequences.Sequence;

import androidx.core.view.ViewGroupKt;

/*
* Common base of the download/install visual effects (NewParticleDownloadVI and DefaultDownloadVI).
* */
abstract public class DownloadVIBase {
    private final String TAG = "DownloadVIBase";
    /**
     * Bound to the main looper, so a runnable posted here, such as finishRunnable, runs on the UI
     * thread, where the views may be touched.
     */
    private final Handler endAnimationTimeout = new Handler(Looper.getMainLooper());
    private Context mContext = null;
    /**
     * Callback that finishRunnable fires once when the effect is done.
     */
    public interface IListener {
        void onEnd();
    }
    private IListener mListener;

    private boolean isAnimationStarted = false;
    private ImageView headerIconImageView;
    private TextView mTitleText;
    private TextView descriptionText;

    private BottomButtonLayout bottomButtonLayout;

    private FrameLayout mProgressFrameLayout;

    private TextView mAppNameText;

    private TextView mAppSizeText;

    /**
     * Guard that finishRunnable reads and sets so that onEnd is delivered only once. The setter
     * lets a subclass preset or reset it.
     */
    private boolean mAnimationFinished = false;

    private ConstraintLayout mProgressTextLayout;
    private boolean installFinished = false;

    public DownloadVIBase(Context context, IListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public String getTAG() {
        return TAG;
    }

    public final Handler getEndAnimationTimeout() {
        return endAnimationTimeout;
    }

    public final Runnable getFinishRunnable() {
        return finishRunnable;
    }

    public final boolean isAnimationStarted() {
        return isAnimationStarted;
    }

    public final void setAnimationStarted(boolean animationStarted) {
        isAnimationStarted = animationStarted;
    }

    public final ImageView getHeaderIconImageView() {
        return headerIconImageView;
    }

    public final void setHeaderIconImageView(ImageView imageView) {
        this.headerIconImageView = imageView;
    }

    public final TextView getMTitleText() {
        return mTitleText;
    }

    public final void setMTitleText(TextView mTextView) {
        this.mTitleText = mTextView;
    }

    public final TextView getDescriptionText() {
        return descriptionText;
    }

    public final void setDescriptionText(TextView textView) {
        this.descriptionText = textView;
    }

    public final BottomButtonLayout getBottomButtonLayout() {
        return bottomButtonLayout;
    }

    public final void setBottomButtonLayout(BottomButtonLayout bottomButtonLayout) {
        this.bottomButtonLayout = bottomButtonLayout;
    }

    public final FrameLayout getMProgressFrameLayout() {
        return mProgressFrameLayout;
    }

    public final void setMProgressFrameLayout(FrameLayout frameLayout) {
        this.mProgressFrameLayout = frameLayout;
    }

    public final TextView getMAppNameText() {
        return mAppNameText;
    }

    public final void setMAppNameText(TextView textView) {
        this.mAppNameText = textView;
    }

    public final TextView getMAppSizeText() {
        return mAppSizeText;
    }

    public final void setMAppSizeText(TextView textView) {
        this.mAppSizeText = textView;
    }

    public final Context getMContext() {
        return mContext;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    public final boolean getMAnimationFinished() {
        return mAnimationFinished;
    }

    public final void setMAnimationFinished(boolean animationFinished) {
        this.mAnimationFinished = animationFinished;
    }

    public final IListener getMListener() {
        return mListener;
    }

    public final void setMListener(IListener iListener) {
        this.mListener = iListener;
    }

    public final ConstraintLayout getMProgressTextLayout() {
        return mProgressTextLayout;
    }

    public final void setMProgressTextLayout(ConstraintLayout constraintLayout) {
        this.mProgressTextLayout = constraintLayout;
    }

    public final boolean getInstallFinished() {
        return installFinished;
    }

    public final void setInstallFinished(boolean installFinished) {
        this.installFinished = installFinished;
    }

    /**
     * The flag is set before onEnd is called, so a second run only logs and does not notify the
     * listener again. An example is a timeout firing after the normal finish. mListener must be
     * non-null when this first runs, because it is called without a check.
     */
    private final Runnable finishRunnable = () -> {
        if (!mAnimationFinished) {
            mAnimationFinished = true;
            mListener.onEnd();
        } else {
            String tag = getTAG();
            Logger.i(tag, "finishRunnable.run",
                    "finish runnable was already called");
        }
    };

    /**
     * A null view returns early and leaves every view field as it was. An id absent from the
     * layout makes findViewById return null, and the null checks in startDownloadAnimation skip
     * such views.
     */
    public void init(View view) {
        if (view == null) {
            return;
        }
        this.headerIconImageView = view.findViewById(R.id.header_icon);
        this.mTitleText = view.findViewById(R.id.main_title_textview);
        this.bottomButtonLayout = view.findViewById(R.id.bottom_button_layout);
        this.descriptionText = view.findViewById(R.id.main_description_textview);
        this.mProgressFrameLayout = view.findViewById(R.id.download_progress_frame_layout);
        mAppNameText = view.findViewById(R.id.download_app_name_text);
        mAppSizeText = view.findViewById(R.id.download_app_size_text);
        mProgressTextLayout = view.findViewById(R.id.progress_text_layout);

        // Hide every child of the progress frame
        if (mProgressFrameLayout != null) {
            // INVISIBLE rather than GONE keeps each child's space in the frame, so showing it
            // later does not reflow the layout. Null entries are skipped.
            Sequence<View> children = ViewGroupKt.getChildren(mProgressFrameLayout);
            if (children != null) {
                for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                    View childView = (View) iterator.next();
                    if (childView == null) {
                        continue;
                    }
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Runs a 750 ms fade-in together with a slide down from 16 dp above the resting position. For
     * example, on a screen where convertDpToPx turns 16 dp into 48 px, each view starts 48 px
     * higher and fully transparent, and it ends at offset 0 with alpha 1. mContext must be set
     * before this is called, because the dp conversion needs it.
     */
    public void startDownloadAnimation() {
        // These cubic Bezier control points, (0.22, 0.25) and (0, 1), give a quick start and a
        // long ease-out.
        Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.25f, 0.00f, 1f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(interpolator);
        alphaAnimation.setDuration(750);

        int yOffset = UIUtils.convertDpToPx(mContext, 16);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -yOffset, 0);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(750);

        // With false, each child keeps the interpolator set on it. setFillAfter keeps the end
        // state, opaque and in place, after the animation stops instead of snapping back.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);

        // Each view is made visible before its animation starts, so it is not left hidden by init
        // or the layout. The one AnimationSet is shared, so the three views move in step.
        if (mTitleText != null) {
            mTitleText.setVisibility(View.VISIBLE);
            mTitleText.startAnimation(animationSet);
        }

        if (headerIconImageView != null) {
            headerIconImageView.setVisibility(View.VISIBLE);
            headerIconImageView.startAnimation(animationSet);
        }

        if (descriptionText != null) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.startAnimation(animationSet);
        }
    }

    /**
     * Stage hooks that each subclass supplies. This class never calls them itself, so the owner of
     * the effect decides when and in what order they run.
     */
    public abstract void initialAnimation();

    public abstract void progressDownloadAnimation(int progress);

    public abstract void waitingInstallAnimation();

    public abstract void finishInstallAnimation();

}
