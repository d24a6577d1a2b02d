/*
 * Plays the default pairing screen animations on top of the views that the base class finds. The
 * passkey and transfer flows fade the title and icon in, show the start progress circle, and slide
 * the passkey or watch name up. The end flow fades those views out and swaps to the end circle. It
 * then finishes through the base class's shared finish runnable, either when the end Lottie
 * animation completes or after END_ANIMATION_WAIT_TIME, whichever comes first. init must run
 * before any start method; otherwise every view is null and each step is skipped.
 */
package com.samsung.android.app.watchmanager.setupwizard.pairing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.twatchmanager.util.AnimationHelper;
import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;

/**
 * 각 모델 별 페어링 관련 화면을 담당하는 Default 클래스
 */
public final class DefaultParingVI extends DevicePairingVIBase {
    private LottieAnimationView mPassKeyCircleStart;
    private LottieAnimationView mPassKeyCircleEnd;
    /**
     * Upper bound in milliseconds on how long startEndAnimation waits for the end circle before
     * finishRunnable runs regardless.
     */
    private long END_ANIMATION_WAIT_TIME = 2000;

    public DefaultParingVI(Context context, DevicePairingVIBase.IListener listener) {
        // Passes 0 as the pairing device image id; this class does not read that id.
        super(context, listener, 0);
    }

    /**
     * Passkey Fade In/Up 애니메이션
     */
    private AnimationSet getPasskeyAnimation() {
        // The fade runs 1000 ms, matching the duration given to the translation below, so both
        // parts finish together.
        Interpolator interpolator = PathInterpolatorCompat.create(0.25f, 0.46f, 0.00f, 1f);
        Animation passkeyAlphaAnim = new AlphaAnimation(0.0f, 1f);
        passkeyAlphaAnim.setInterpolator(interpolator);
        passkeyAlphaAnim.setDuration(1000);

        // The 36 dp offset is converted to pixels so that the slide distance scales with screen
        // density.
        int passkeyDeltaValue = UIUtils.convertDpToPx(getMContext(), 36);
        TranslateAnimation passkeyTransAnim = AnimationHelper.buildTransAnimation(0, 0, passkeyDeltaValue, 0, 1000, PathInterpolatorCompat.create(0.25f, 0.46f, 0.00f, 1f));

        // Passing false lets each child keep its own interpolator. fillAfter keeps the view at
        // full opacity and its final position once the set ends.
        AnimationSet passkeyAnimSet = new AnimationSet(false);
        passkeyAnimSet.addAnimation(passkeyAlphaAnim);
        passkeyAnimSet.addAnimation(passkeyTransAnim);
        passkeyAnimSet.setFillAfter(true);
        return passkeyAnimSet;
    }

    /**
     * 원형 progress bar 애니메이션
     */
    private void startCircleAnimation() {
        // 권한 안내 텍스트 뷰
        // mUnifiedPermissionText
        if (getSupportUnifiedPermission()) {
            // The permission text is shown only when init received true for unified permission
            // support.
            View progressBarLabel = getMUnifiedPermissionText();
            if (progressBarLabel != null) {
                progressBarLabel.setVisibility(View.VISIBLE);
            }
        }

        // The start circle is shown and the end circle hidden, so only one progress circle is
        // visible while pairing is in progress.
        if (mPassKeyCircleStart != null) {
            mPassKeyCircleStart.setVisibility(View.VISIBLE);
        }
        if (mPassKeyCircleEnd != null) {
            mPassKeyCircleEnd.setVisibility(View.INVISIBLE);
        }
        if (mPassKeyCircleStart != null) {
            mPassKeyCircleStart.playAnimation();
        }
    }

    @Override
    public void init(View view, boolean isSupportUnifiedPermission) {
        // The base init runs first so that the shared view fields are set and the passkey_layout
        // children are hidden before this class looks up its two circles.
        super.init(view, isSupportUnifiedPermission);
        if (view != null) {
            mPassKeyCircleStart = view.findViewById(R.id.passkey_circle_start);
            mPassKeyCircleEnd = view.findViewById(R.id.passkey_circle_end);
        }
    }

    @Override
    public void startEndAnimation() {
        // Title, icon and any visible subtitle begin fading out before the circles swap.
        endTitleAnimation();

        // 종료 애니메이션이 끝나지 않아도 일정 시간 후 종료 처리
        getEndAnimationTimeout().postDelayed(getFinishRunnable(), END_ANIMATION_WAIT_TIME);

        // The timeout is already queued, so the finish still happens even if the end circle never
        // reports completion.
        if (mPassKeyCircleStart != null) {
            mPassKeyCircleStart.setVisibility(View.INVISIBLE);
        }
        if (mPassKeyCircleEnd != null) {
            mPassKeyCircleEnd.setVisibility(View.VISIBLE);
        }
        if (mPassKeyCircleEnd != null) {
            mPassKeyCircleEnd.playAnimation();
        }
        if (mPassKeyCircleEnd != null) {
            // When the end animation completes early, the pending timeout is removed and
            // finishRunnable is posted immediately on the main-looper handler. Each call to this
            // method adds another listener.
            mPassKeyCircleEnd.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    getEndAnimationTimeout().removeCallbacks(getFinishRunnable());
                    getEndAnimationTimeout().post(getFinishRunnable());
                }
            });
        }

        // f/o
        Animation hideViewAnim = new AlphaAnimation(1f, 0.0f);
        // This 200 ms fade keeps its final transparent state through fillAfter. The same instance
        // is applied to both views below.
        Interpolator interpolator = PathInterpolatorCompat.create(0.26f, 1.0f, 0.48f, 1f);
        hideViewAnim.setInterpolator(interpolator);
        hideViewAnim.setDuration(200);
        hideViewAnim.setFillAfter(true);

        // passkey
        if (getMPassKey() != null && getMPassKey().getVisibility() == View.VISIBLE) {
            // Only a view that the passkey or transfer flow made visible is faded, so a view that
            // was never shown is left as it is.
            if (getMPassKey() != null) {
                getMPassKey().startAnimation(hideViewAnim);
            }
        }
        // transfer watch
        if (getMTransferWatchName() != null && getMTransferWatchName().getVisibility() == View.VISIBLE) {
            if (getMTransferWatchName() != null) {
                getMTransferWatchName().startAnimation(hideViewAnim);
            }
        }
    }

    @Override
    public void startPasskeyAnimation() {
        // One AnimationSet instance is shared by the title and the icon so that both slide and
        // fade in together over the base class's 750 ms.
        AnimationSet titleAnimSet = getTitleAnimation();

        // 1. 페어링 타이틀
        if (getMTitleView() != null) {
            getMTitleView().setVisibility(View.VISIBLE);
        }
        if (getMTitleView() != null) {
            getMTitleView().startAnimation(titleAnimSet);
        }
        // 2. 워치 아이콘
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().setVisibility(View.VISIBLE);
        }
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().startAnimation(titleAnimSet);
        }
        // 3. 원형 progress bar
        startCircleAnimation();

        // 4. 패스키
        AnimationSet passkeyAnimSet = getPasskeyAnimation();
        // The passkey is made visible before it animates because init left the passkey_layout
        // children invisible.
        if (getMPassKey() != null) {
            getMPassKey().setVisibility(View.VISIBLE);
        }
        if (getMPassKey() != null) {
            getMPassKey().startAnimation(passkeyAnimSet);
        }
    }

    @Override
    public void startTransferAnimation() {
        // Same sequence as the passkey flow, with the subtitle added and the watch name taking the
        // passkey's place.
        AnimationSet titleAnimSet = getTitleAnimation();

        // 1. 페어링 타이틀
        if (getMTitleView() != null) {
            getMTitleView().setVisibility(View.VISIBLE);
        }
        if (getMTitleView() != null) {
            getMTitleView().startAnimation(titleAnimSet);
        }
        // 2. 워치 아이콘
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().setVisibility(View.VISIBLE);
        }
        if (getHeaderIconImageView() != null) {
            getHeaderIconImageView().startAnimation(titleAnimSet);
        }

        // 2-1. 서브 타이틀
        if (getTitleSubView() != null) {
            getTitleSubView().setVisibility(View.VISIBLE);
        }
        if (getTitleSubView() != null) {
            getTitleSubView().startAnimation(titleAnimSet);
        }

        // 3. 원형 progress bar
        startCircleAnimation();

        // 4. 전송 중인 워치 이름
        AnimationSet passkeyAnimSet = getPasskeyAnimation();
        // The watch name reuses the passkey slide-up set, so it enters exactly as the passkey does
        // in the other flow.
        if (getMTransferWatchName() != null) {
            getMTransferWatchName().setVisibility(View.VISIBLE);
        }
        if (getMTransferWatchName() != null) {
            getMTransferWatchName().startAnimation(passkeyAnimSet);
        }
    }
}
