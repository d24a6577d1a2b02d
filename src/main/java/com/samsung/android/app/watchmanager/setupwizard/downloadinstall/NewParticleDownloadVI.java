/*
 * Drives the visuals of a download-and-install page: an intro video followed by a looping video
 * behind a placeholder view, fade-ins for the progress and app-info views, and a timed fade-out of
 * the page when installation finishes. init(view) looks up the two VideoViews and the placeholder
 * and sets the video URIs, so it must run before initialAnimation(), which resets the handoff
 * flags and wires the player callbacks. The intro clip's first rendered frame starts the base
 * class download animation. finishInstallAnimation() posts the base class finish runnable and,
 * once that animation has started, also runs disappearPageAnimation().
 */
package com.samsung.android.app.watchmanager.setupwizard.downloadinstall;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.VideoView;

import com.samsung.android.app.twatchmanager.util.UIUtils;
import com.samsung.android.app.watchmanager.R;

import androidx.core.view.animation.PathInterpolatorCompat;

import samsung.Logger2;

/**
 * Relies on the base class for the other page views, the end-animation timeout, the finish
 * runnable and the animation-started flag; this class adds only the two videos, the placeholder
 * and the flags that coordinate them.
 */
public final class NewParticleDownloadVI extends DownloadVIBase {
   /**
    * Delay in milliseconds for the fallback post of the finish runnable in
    * finishInstallAnimation().
    */
   private final long END_ANIMATION_WAIT_TIME = 5000L;
   private final String TAG = "NewParticleDownloadVI";
   private VideoView mProgressVideo;
   private VideoView mStartVideo;
   private View mPlaceHolder;
   private String startUriPath = "";
   private String loopUriPath = "";
   private boolean mNeedToStartVideo;
   private boolean mIsStartVideoReady;
   /**
    * mIsStartVideoFinished and mIsLoopVideoReady form a handoff: whichever of the intro completion
    * or the loop prepare callback fires second sees the other flag set and starts the loop. For
    * example, if the intro ends first, finished=true and ready=false, so nothing starts; when the
    * loop prepares later, ready=true, it sees finished, starts the loop and hides the intro.
    */
   private boolean mIsStartVideoFinished;
   private boolean mIsLoopVideoReady;

   public NewParticleDownloadVI(Context context, DownloadVIBase.IListener listener) {
      super(context, listener);
   }

   public void init(View view) {
      super.init(view);
      // With a null view the three view fields keep their old values, and every later step skips a
      // null view.
      if (view != null) {
         this.mStartVideo = view.findViewById(R.id.waiting_start_video);
         this.mProgressVideo = view.findViewById(R.id.waiting_loop_video);
         this.mPlaceHolder = view.findViewById(R.id.video_placeholder);
      }

      // These android.resource URIs address a packaged raw resource by package name and id; they
      // are set even when the view is null.
      this.startUriPath = "android.resource://com.samsung.android.app.watchmanager2/2131755014";
      this.loopUriPath = "android.resource://com.samsung.android.app.watchmanager2/2131755008";
   }

   public void initialAnimation() {
      // Resetting the flags lets a repeated call run the intro-to-loop handoff from the start
      // instead of seeing stale readiness from an earlier run.
      this.mNeedToStartVideo = false;
      this.mIsStartVideoReady = false;
      this.mIsStartVideoFinished = false;
      this.mIsLoopVideoReady = false;
      View view = this.mStartVideo;
      if (view != null) {
         // The placeholder stays over the videos until the first frame renders.
         view.setVisibility(View.VISIBLE);
      }
      view = this.mProgressVideo;
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }
      view = this.mPlaceHolder;
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }

      UIUtils.disableVideoViewAudioFocus(this.getMContext(), this.mStartVideo);
      VideoView videoView = this.mStartVideo;
      if (videoView != null) {
         videoView.setVideoURI(Uri.parse(this.startUriPath));
      }
      videoView = this.mStartVideo;
      if (videoView != null) {
         // Returning true marks the error handled, so VideoView shows no error dialog. The failed
         // view is only hidden (View.INVISIBLE).
         videoView.setOnErrorListener((player, what, extra) -> {
            VideoView startVideo = this.mStartVideo;
            if (startVideo != null) {
               startVideo.setVisibility(View.INVISIBLE);
            }
            return true;
         });
      }

      videoView = this.mStartVideo;
      if (videoView != null) {
         // Once the intro is prepared, an info listener is attached to its MediaPlayer and
         // playback starts at once; the placeholder is only removed later, when a frame is
         // actually drawn.
         videoView.setOnPreparedListener(player -> {
            if (player != null) {
               player.setOnInfoListener((mediaPlayer, what, extra) -> {
                  // 3: first video frame rendered
                  if (what == 3) {
                     Logger2.i(getTAG(), "initWaitingVideo", "hide placeholder...");
                     // fillAfter keeps the placeholder at alpha 0 after the 250 ms fade while its
                     // visibility stays VISIBLE, so disappearPageAnimation() can fade it back in.
                     Animation fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
                     fadeOutAnim.setDuration(250L);
                     fadeOutAnim.setFillAfter(true);
                     View placeHolder = this.mPlaceHolder;
                     if (placeHolder != null) {
                        placeHolder.startAnimation(fadeOutAnim);
                     }
                     super.startDownloadAnimation();
                     return true;
                  }
                  // Other info codes return false, leaving them unhandled by this listener.
                  return false;
               });
            }

            VideoView startVideo = this.mStartVideo;
            if (startVideo != null) {
               startVideo.start();
            }
            Logger2.i(getTAG(), "initWaitingVideo", "start video is started...");
         });
      }

      videoView = this.mStartVideo;
      if (videoView != null) {
         // If the loop is not prepared yet, this only records the finish and the loop's prepared
         // listener performs the switch later.
         videoView.setOnCompletionListener(player -> {
            this.mIsStartVideoFinished = true;
            VideoView progressVideo = this.mProgressVideo;
            Logger2.i(getTAG(), "initWaitingVideo", "start video is completed...mIsLoopVideoReady : " + this.mIsLoopVideoReady + " playing ? "
                    + (progressVideo != null ? Boolean.valueOf(progressVideo.isPlaying()) : null));
            if (this.mIsLoopVideoReady) {
               progressVideo = this.mProgressVideo;
               // The isPlaying check keeps the loop from being restarted if it is already running;
               // the intro is hidden so the loop view underneath shows.
               if (progressVideo != null && !progressVideo.isPlaying()) {
                  progressVideo = this.mProgressVideo;
                  if (progressVideo != null) {
                     progressVideo.start();
                  }

                  VideoView startVideo = this.mStartVideo;
                  if (startVideo != null) {
                     startVideo.setVisibility(View.INVISIBLE);
                  }
               }
            }
         });
      }

      UIUtils.disableVideoViewAudioFocus(this.getMContext(), this.mProgressVideo);
      videoView = this.mProgressVideo;
      if (videoView != null) {
         videoView.setVideoURI(Uri.parse(this.loopUriPath));
      }

      videoView = this.mProgressVideo;
      if (videoView != null) {
         videoView.setOnErrorListener((player, what, extra) -> {
            VideoView progressVideo = this.mProgressVideo;
            if (progressVideo != null) {
               progressVideo.setVisibility(View.INVISIBLE);
            }
            return true;
         });
      }

      videoView = this.mProgressVideo;
      if (videoView != null) {
         videoView.setOnPreparedListener(player -> {
            VideoView progressVideo = this.mProgressVideo;
            Logger2.i(getTAG(), "initWaitingVideo", "progress video is prepared...mIsStartVideoFinished : " + this.mIsStartVideoFinished + " playing ? "
                    + (progressVideo != null ? Boolean.valueOf(progressVideo.isPlaying()) : null));
            if (player != null) {
               // Both channel volumes are set to 0, so the loop plays silently.
               player.setVolume(0.0F, 0.0F);
            }

            this.mIsLoopVideoReady = true;
            progressVideo = this.mProgressVideo;
            if (progressVideo != null) {
               // Rewinding to 0 means that whenever the loop is started, it begins from its first
               // frame.
               progressVideo.seekTo(0);
            }

            if (this.mIsStartVideoFinished) {
               progressVideo = this.mProgressVideo;
               if (progressVideo != null && !progressVideo.isPlaying()) {
                  progressVideo = this.mProgressVideo;
                  if (progressVideo != null) {
                     progressVideo.start();
                  }

                  VideoView startVideo = this.mStartVideo;
                  if (startVideo != null) {
                     startVideo.setVisibility(View.INVISIBLE);
                  }
               }
            }
         });
      }

      videoView = this.mProgressVideo;
      if (videoView != null) {
         // Restarting on completion makes the loop repeat indefinitely, since nothing here stops
         // it.
         videoView.setOnCompletionListener(player -> {
            VideoView progressVideo = this.mProgressVideo;
            if (progressVideo != null) {
               progressVideo.start();
            }
         });
      }

   }

   /**
    * Marking the animation as started is what makes finishInstallAnimation() choose the path that
    * also fades the page out.
    */
   public void startDownloadAnimation() {
      this.setAnimationStarted(true);
      Animation leftTextAlphaAnim = (Animation)(new AlphaAnimation(0.0F, 1.0F));
      leftTextAlphaAnim.setDuration(600L);
      View view = this.getMProgressTextLayout();
      // Visibility is set before each fade-in so the alpha animation is seen rather than running
      // on a hidden view.
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }
      view = this.getMProgressTextLayout();
      if (view != null) {
         view.startAnimation(leftTextAlphaAnim);
      }
      // One 250 ms animation instance is shared by the app name, app size and bottom button views,
      // so they fade in together.
      Animation rightTextAlphaAnim = (Animation)(new AlphaAnimation(0.0F, 1.0F));
      rightTextAlphaAnim.setDuration(250L);
      view = this.getMAppNameText();
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }
      view = this.getMAppSizeText();
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }
      view = this.getBottomButtonLayout();
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }
      view = this.getMAppNameText();
      if (view != null) {
         view.startAnimation(rightTextAlphaAnim);
      }
      view = this.getMAppSizeText();
      if (view != null) {
         view.startAnimation(rightTextAlphaAnim);
      }
      view = this.getBottomButtonLayout();
      if (view != null) {
         view.startAnimation(rightTextAlphaAnim);
      }
   }

   public void progressDownloadAnimation(int percent) {
   }

   public void waitingInstallAnimation() {
   }

   public void finishInstallAnimation() {
      Logger2.i(this.getTAG(), "finishInstallAnimation", "starts ... isAnimationStarted : " + this.isAnimationStarted());
      // The 5000 ms post is a fallback. Both branches drop it with removeCallbacksAndMessages(null)
      // and post the finish runnable at once; when the download animation has started, the page
      // also fades out.
      this.getEndAnimationTimeout().postDelayed(this.getFinishRunnable(), this.END_ANIMATION_WAIT_TIME);
      if (this.isAnimationStarted()) {
         this.getEndAnimationTimeout().removeCallbacksAndMessages(null);
         this.getEndAnimationTimeout().post(this.getFinishRunnable());
         this.disappearPageAnimation();
      } else {
         this.getEndAnimationTimeout().removeCallbacksAndMessages(null);
         this.getEndAnimationTimeout().post(this.getFinishRunnable());
      }

   }

   /**
    * Timeline from the call: the progress text fades out from 550 to 910 ms; from 1000 ms the
    * header icon, title, description, size and name fade out over 300 ms while sliding down over
    * 200 ms, the bottom buttons fade out, and the placeholder fades back in over the videos, all
    * ending by 1300 ms.
    */
   private final void disappearPageAnimation() {
      Animation rightTextAlphaAnim = (Animation)(new AlphaAnimation(1.0F, 0.0F));
      rightTextAlphaAnim.setDuration(360L);
      rightTextAlphaAnim.setStartOffset(550L);
      // Each animation here uses fillAfter, so the views stay at their end alpha and offset rather
      // than snapping back.
      rightTextAlphaAnim.setFillAfter(true);
      View view = this.getMProgressTextLayout();
      if (view != null) {
         view.setVisibility(View.VISIBLE);
      }
      view = this.getMProgressTextLayout();
      if (view != null) {
         view.startAnimation(rightTextAlphaAnim);
      }
      Animation alphaAnimation = (Animation)(new AlphaAnimation(1.0F, 0.0F));
      Interpolator alphaInterpol = PathInterpolatorCompat.create(0.33F, 0.0F, 0.1F, 1.0F);
      Interpolator translateInterpol = PathInterpolatorCompat.create(0.22F, 0.25F, 0.0F, 1.0F);
      alphaAnimation.setInterpolator(alphaInterpol);
      alphaAnimation.setDuration(300L);
      // Only the y end delta is non-zero: a downward shift of 16 dp converted to pixels for this
      // context.
      Animation translateAnimation = (Animation)(new TranslateAnimation(0.0F, 0.0F, 0.0F,
              (float) UIUtils.convertDpToPx(this.getMContext(), 16)));
      translateAnimation.setInterpolator(translateInterpol);
      translateAnimation.setDuration(200L);
      // With false, the set does not share one interpolator, so the fade and the slide keep their
      // own curves; the one set instance runs the five views in step.
      AnimationSet Set = new AnimationSet(false);
      Set.addAnimation(alphaAnimation);
      Set.addAnimation(translateAnimation);
      Set.setFillAfter(true);
      Set.setStartOffset(1000L);
      view = this.getHeaderIconImageView();
      if (view != null) {
         view.startAnimation(Set);
      }
      view = this.getMTitleText();
      if (view != null) {
         view.startAnimation(Set);
      }
      view = this.getDescriptionText();
      if (view != null) {
         view.startAnimation(Set);
      }
      view = this.getMAppSizeText();
      if (view != null) {
         view.startAnimation(Set);
      }
      view = this.getMAppNameText();
      if (view != null) {
         view.startAnimation(Set);
      }
      Animation alphaOutAnim = (Animation)(new AlphaAnimation(1.0F, 0.0F));
      alphaOutAnim.setDuration(250L);
      alphaOutAnim.setStartOffset(1000L);
      alphaOutAnim.setFillAfter(true);
      Animation alphaInAnim = (Animation)(new AlphaAnimation(0.0F, 1.0F));
      alphaInAnim.setDuration(250L);
      alphaInAnim.setStartOffset(1000L);
      alphaInAnim.setFillAfter(true);
      // The placeholder fades from 0 back to 1 here, undoing the earlier fade-out that was kept by
      // fillAfter.
      view = this.mPlaceHolder;
      if (view != null) {
         view.startAnimation(alphaInAnim);
      }
      view = this.getBottomButtonLayout();
      if (view != null) {
         view.startAnimation(alphaOutAnim);
      }
   }

   public String getTAG() {
      return this.TAG;
   }
}
