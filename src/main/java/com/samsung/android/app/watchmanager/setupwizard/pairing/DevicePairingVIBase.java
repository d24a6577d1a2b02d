/*
 * Base for pairing screen animations. It holds the context, the end listener, the views found by
 * init, and a main-looper handler paired with a finish runnable that marks the animation finished
 * and calls onEnd. animationProcess maps each Operation to one of the abstract start methods that
 * subclasses implement. After the finish runnable has run, every later call only reports onEnd
 * again. The expected order is construction, then init with the inflated root view, then
 * animationProcess calls as pairing advances.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * 페어링 화면 애니메이션의 기본 클래스
 */
public abstract class DevicePairingVIBase {

    /**
     * Called when the pairing animation is over: by finishRunnable, directly for BOND_SUCCESSFUL
     * on devices that are not Samsung devices, and again on every animationProcess call after
     * finishing.
     */
    public interface IListener {
        public void onEnd();
    }

    private Context mContext;
    /* 애니메이션 종료 리스너 */
    private IListener mListener;

    /**
     * Bound to the main looper, so a delayed finish always runs on the UI thread, whichever thread
     * posted it.
     */
    private final Handler endAnimationTimeout;
    private final Runnable finishRunnable;

    private boolean mAnimationFinished = false;
    private int pairingDeviceImageId = 0;
    private TextView mPassKey;
    private TextView mTransferWatchName;
    private ImageView headerIconImageView;
    private TextView mTitleView;
    private TextView titleSubView;
    private TextView mUnifiedPermissionText;
    private boolean supportUnifiedPermission;

    public DevicePairingVIBase(Context context, IListener listener, int pairingDeviceImageId) {
        mContext = context;
        mListener = listener;
        this.pairingDeviceImageId = pairingDeviceImageId;

        endAnimationTimeout = new Handler(Looper.getMainLooper());
        // The flag is set before onEnd is called, so any animationProcess call made from inside
        // onEnd already short-circuits.
        finishRunnable = () -> {
            mAnimationFinished = true;
            mListener.onEnd();
        };
    }

    /**
     * Operation 에 따라 애니메이션 처리
     */
    public final void animationProcess(Operation op) {
        // Once finished, no operation animates anymore, not even PASSKEY_GENERATED; the caller is
        // simply told again that the animation has ended.
        if (mAnimationFinished) {
            mListener.onEnd();
            return;
        }

        switch (op) {
            case PASSKEY_GENERATED:
                // 패스키 표시 시작함
                startPasskeyAnimation();
                break;
            case TRANSFER_PROGRESSING:
                // 전송 진행 중
                startTransferAnimation();
                break;
            case BOND_SUCCESSFUL:
                // On Samsung devices the end animation runs and later finishes through
                // finishRunnable. On other devices onEnd is called at once, and mAnimationFinished
                // stays false.
                if (PlatformUtils.isSamsungDevice()) {
                    startEndAnimation();
                } else {
                    mListener.onEnd();
                }
                break;
            // Any other Operation value does nothing.
            default:

                break;
        }
    }

    /**
     * Reverses the title entrance. The opacity goes from 1 to 0 over 300 ms, and the view slides
     * down 16 dp over 200 ms, so the slide stops 100 ms before the fade completes.
     */
    public void endTitleAnimation() {
        long DURATION_TITLE = 300;

        Interpolator interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.1f, 1f);

        Animation alphaAnim = new AlphaAnimation(1, 0.0f);
        alphaAnim.setInterpolator(interpolator);
        alphaAnim.setDuration(DURATION_TITLE);

        int transYDelta = 16; // dp
        transYDelta = UIUtils.convertDpToPx(mContext, transYDelta);
        Interpolator interpolExtraYtY = PathInterpolatorCompat.create(0.22f, 0.25f, 0.00f, 1f);
        // Starts at the current position and ends transYDelta pixels lower, because positive y
        // points down.
        Animation transYAnim = new TranslateAnimation(0, 0, 0, transYDelta); // 아래로 이동(f/o)
        transYAnim.setInterpolator(interpolExtraYtY);
        transYAnim.setDuration(200);

        AnimationSet contentAnimSet = new AnimationSet(false);
        contentAnimSet.addAnimation(alphaAnim);
        contentAnimSet.addAnimation(transYAnim);
        // fillAfter leaves the views hidden and shifted after the set ends, instead of snapping
        // them back.
        contentAnimSet.setFillAfter(true);

        // 1. 페어링 타이틀
        if (mTitleView != null) {
            mTitleView.startAnimation(contentAnimSet);
        }

        // 2. 워치 아이콘
        if (headerIconImageView != null) {
            headerIconImageView.startAnimation(contentAnimSet);
        }

        // 3. 서브 타이틀
        if (titleSubView != null && titleSubView.getVisibility() == View.VISIBLE) {
            titleSubView.startAnimation(contentAnimSet);
        }
    }

    /**
     * 패스코드 화면 표시
     */
    public abstract void startPasskeyAnimation();

    /**
     * end 애니메이션
     */
    public abstract void startEndAnimation();

    /**
     * 전송 진행 화면 animation
     */
    public abstract void startTransferAnimation();

    /**
     * 타이틀 Fade In 및 아래로 이동 애니메이션
     */
    public AnimationSet getTitleAnimation() {
        // A new set is built on each call. The fade and the slide share one interpolator and the
        // same 750 ms duration.
        Interpolator interpolator = PathInterpolatorCompat.create(0.22f, 0.25f, 0.00f, 1f);

        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setInterpolator(interpolator);
        alphaAnim.setDuration(750);

        int transYDelta = 16; // dp
        transYDelta = UIUtils.convertDpToPx(mContext, transYDelta);
        // The view starts 16 dp above its layout position and settles into place as it fades in.
        Animation transYAnim = new TranslateAnimation(0, 0, -transYDelta, 0); // 위에서 제자리로 이동
        transYAnim.setInterpolator(interpolator);
        transYAnim.setDuration(750);

        AnimationSet contentAnimSet = new AnimationSet(false);
        contentAnimSet.addAnimation(alphaAnim);
        contentAnimSet.addAnimation(transYAnim);
        contentAnimSet.setFillAfter(true);

        return contentAnimSet;
    }

    public final Handler getEndAnimationTimeout() {
        return endAnimationTimeout;
    }

    public final Runnable getFinishRunnable() {
        return finishRunnable;
    }

    public void init(View rootView, boolean isSupportUnifiedPermission) {
        // The flag is stored even when rootView is null; in that case the view fields keep their
        // earlier values, which are null before the first init.
        supportUnifiedPermission = isSupportUnifiedPermission;
        if (rootView != null) {
            headerIconImageView = rootView.findViewById(R.id.header_icon);
            mTitleView = rootView.findViewById(R.id.main_title_textview);
            titleSubView = rootView.findViewById(R.id.main_title_sub_textview);
            mPassKey = rootView.findViewById(R.id.passkey);
            mTransferWatchName = rootView.findViewById(R.id.transfer_watch_text);
            mUnifiedPermissionText = rootView.findViewById(R.id.permission_detail_text);

            // passkey 영역의 자식 뷰는 처음에 모두 숨김
            FrameLayout progressBarFrame = rootView.findViewById(R.id.passkey_layout);
            // Every direct child of passkey_layout starts invisible, so the subclass start methods
            // reveal each child by setting it VISIBLE.
            if (progressBarFrame != null) {
                Sequence<View> childrens = ViewGroupKt.getChildren(progressBarFrame);
                if (childrens != null) {
                    Iterator it = childrens.iterator();
                    while (it.hasNext()) {
                        View child = (View) it.next();
                        if (child == null) {
                            continue;
                        }
                        child.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public final Context getMContext() {
        return mContext;
    }

    public final IListener getMListener() {
        return mListener;
    }

    public final boolean getMAnimationFinished() {
        return mAnimationFinished;
    }

    /**
     * Setting this back to false lets animationProcess dispatch operations again instead of only
     * reporting onEnd.
     */
    public final void setMAnimationFinished(boolean mAnimationFinished) {
        this.mAnimationFinished = mAnimationFinished;
    }

    public final int getPairingDeviceImageId() {
        return pairingDeviceImageId;
    }

    /**
     * The stored id is only kept here; nothing in this class reads it.
     */
    public final void setPairingDeviceImageId(int pairingDeviceImageId) {
        this.pairingDeviceImageId = pairingDeviceImageId;
    }

    public final TextView getMPassKey() {
        return mPassKey;
    }

    public final TextView getMTitleView() {
        return mTitleView;
    }

    public final TextView getMTransferWatchName() {
        return mTransferWatchName;
    }

    public final ImageView getHeaderIconImageView() {
        return headerIconImageView;
    }

    public final TextView getTitleSubView() {
        return titleSubView;
    }

    public final void setMContext(Context context) {
        mContext = context;
    }

    public final void setMListener(IListener iListener) {
        mListener = iListener;
    }

    public final void setMPassKey(TextView textView) {
        mPassKey = textView;
    }

    public final void setMTitleView(TextView textView) {
        mTitleView = textView;
    }

    public final void setMTransferWatchName(TextView textView) {
        mTransferWatchName = textView;
    }

    /**
     * The view setters replace references that init found, and later animations then act on the
     * new views.
     */
    public final void setHeaderIconImageView(ImageView imageView) {
        headerIconImageView = imageView;
    }

    public final void setTitleSubView(TextView textView) {
        titleSubView = textView;
    }

    public final TextView getMUnifiedPermissionText() {
        return mUnifiedPermissionText;
    }

    public final void setMUnifiedPermissionText(TextView textView) {
        mUnifiedPermissionText = textView;
    }

    public final boolean getSupportUnifiedPermission() {
        return supportUnifiedPermission;
    }

    public final void setSupportUnifiedPermission(boolean supportUnifiedPermission) {
        this.supportUnifiedPermission = supportUnifiedPermission;
    }
}
