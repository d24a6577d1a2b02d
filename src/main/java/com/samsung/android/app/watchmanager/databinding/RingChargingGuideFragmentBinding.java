/*
 * Gives typed access to the thirteen child views of the ring_charging_guide_fragment layout under
 * its ConstraintLayout root. These are two texts, two ImageViews, a LottieAnimationView, two
 * FrameLayouts, a ScrollView, an inner ConstraintLayout, a placeholder View, two VideoViews and a
 * BottomButtonLayout. Both inflate overloads end in bind, which looks each child up in id-name
 * order and builds the holder only after all thirteen are found. The first missing id stops the
 * lookups and becomes a NullPointerException message, so no partly filled holder is ever returned.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;

import androidx.viewbinding.ViewBindings;

public final class RingChargingGuideFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomButtonLayout bottomButtonLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final LottieAnimationView pointResetButtonVi;

  @NonNull
  public final FrameLayout resetGuideFrameLayout;

  @NonNull
  public final FrameLayout resetWaitingFrameLayout;

  @NonNull
  public final ScrollView ringChargingScrollview;

  @NonNull
  public final ImageView ringImage;

  /**
   * scrollLayout has the same class as the root but is a separate view, found below the root.
   */
  @NonNull
  public final ConstraintLayout scrollLayout;

  @NonNull
  public final TextView titleText;

  /**
   * videoPlaceholder is typed as plain View, so bind accepts any view class under this id, unlike
   * the typed fields, where the assignment throws ClassCastException on a mismatch.
   */
  @NonNull
  public final View videoPlaceholder;

  @NonNull
  public final VideoView waitingLoopVideo;

  @NonNull
  public final VideoView waitingStartVideo;

  /**
   * Takes the root and then the thirteen views in the same id-name order that bind finds them.
   * Adding a view means changing the field list, this parameter list and the return in bind
   * together.
   */
  private RingChargingGuideFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomButtonLayout bottomButtonLayout, @NonNull TextView descriptionText,
      @NonNull ImageView headerIcon, @NonNull LottieAnimationView pointResetButtonVi,
      @NonNull FrameLayout resetGuideFrameLayout, @NonNull FrameLayout resetWaitingFrameLayout,
      @NonNull ScrollView ringChargingScrollview, @NonNull ImageView ringImage,
      @NonNull ConstraintLayout scrollLayout, @NonNull TextView titleText,
      @NonNull View videoPlaceholder, @NonNull VideoView waitingLoopVideo,
      @NonNull VideoView waitingStartVideo) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.descriptionText = descriptionText;
    this.headerIcon = headerIcon;
    this.pointResetButtonVi = pointResetButtonVi;
    this.resetGuideFrameLayout = resetGuideFrameLayout;
    this.resetWaitingFrameLayout = resetWaitingFrameLayout;
    this.ringChargingScrollview = ringChargingScrollview;
    this.ringImage = ringImage;
    this.scrollLayout = scrollLayout;
    this.titleText = titleText;
    this.videoPlaceholder = videoPlaceholder;
    this.waitingLoopVideo = waitingLoopVideo;
    this.waitingStartVideo = waitingStartVideo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RingChargingGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RingChargingGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns the new root rather than the parent; with
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.ring_charging_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RingChargingGuideFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups start here, and each one walks the tree below rootView, so binding this layout
      // costs thirteen searches before the holder is made.
      BottomButtonLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_button_layout);
      if (bottomButtonLayout == null) {
        id = R.id.bottom_button_layout;
        break missingId;
      }

      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (descriptionText == null) {
        id = R.id.description_text;
        break missingId;
      }

      ImageView headerIcon = ViewBindings.findChildViewById(rootView, R.id.header_icon);
      if (headerIcon == null) {
        id = R.id.header_icon;
        break missingId;
      }

      // pointResetButtonVi is a LottieAnimationView; a view of another class under this id throws
      // ClassCastException at this assignment instead of reaching the missing-id report.
      LottieAnimationView pointResetButtonVi = ViewBindings.findChildViewById(rootView, R.id.point_reset_button_vi);
      if (pointResetButtonVi == null) {
        id = R.id.point_reset_button_vi;
        break missingId;
      }

      FrameLayout resetGuideFrameLayout = ViewBindings.findChildViewById(rootView, R.id.reset_guide_frame_layout);
      if (resetGuideFrameLayout == null) {
        id = R.id.reset_guide_frame_layout;
        break missingId;
      }

      FrameLayout resetWaitingFrameLayout = ViewBindings.findChildViewById(rootView, R.id.reset_waiting_frame_layout);
      if (resetWaitingFrameLayout == null) {
        id = R.id.reset_waiting_frame_layout;
        break missingId;
      }

      ScrollView ringChargingScrollview = ViewBindings.findChildViewById(rootView, R.id.ring_charging_scrollview);
      if (ringChargingScrollview == null) {
        id = R.id.ring_charging_scrollview;
        break missingId;
      }

      ImageView ringImage = ViewBindings.findChildViewById(rootView, R.id.ring_image);
      if (ringImage == null) {
        id = R.id.ring_image;
        break missingId;
      }

      ConstraintLayout scrollLayout = ViewBindings.findChildViewById(rootView, R.id.scroll_layout);
      if (scrollLayout == null) {
        id = R.id.scroll_layout;
        break missingId;
      }

      // Order decides the report: if title_text and waiting_loop_video were both absent, the
      // title_text check runs first, and its name is the one thrown.
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      View videoPlaceholder = ViewBindings.findChildViewById(rootView, R.id.video_placeholder);
      if (videoPlaceholder == null) {
        id = R.id.video_placeholder;
        break missingId;
      }

      VideoView waitingLoopVideo = ViewBindings.findChildViewById(rootView, R.id.waiting_loop_video);
      if (waitingLoopVideo == null) {
        id = R.id.waiting_loop_video;
        break missingId;
      }

      // This is the last check, and it can only fail after the twelve views before it were all
      // found.
      VideoView waitingStartVideo = ViewBindings.findChildViewById(rootView, R.id.waiting_start_video);
      if (waitingStartVideo == null) {
        id = R.id.waiting_start_video;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup passes, so a root of the
      // wrong class is reported as ClassCastException, not as a missing view.
      return new RingChargingGuideFragmentBinding((ConstraintLayout) rootView, bottomButtonLayout,
          descriptionText, headerIcon, pointResetButtonVi, resetGuideFrameLayout,
          resetWaitingFrameLayout, ringChargingScrollview, ringImage, scrollLayout, titleText,
          videoPlaceholder, waitingLoopVideo, waitingStartVideo);
    }
    // Example message when header_icon is the first absent child: "Missing required view with ID:
    // <package>:id/header_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
