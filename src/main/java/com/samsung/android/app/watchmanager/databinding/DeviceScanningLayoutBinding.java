/*
 * Binds the device_scanning_layout tree. Its ConstraintLayout root holds header texts, a device
 * image, a passkey area with two Lottie animations, a scanning progress bar and a bottom button
 * layout. inflate builds the tree and passes it to bind, which fetches each child in a fixed order
 * and hands them with the root to the private constructor. wholeLayout is not searched for; bind
 * fills it with the root itself, so wholeLayout and getRoot() are the same object. Any failed
 * lookup aborts bind with a NullPointerException naming that id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import androidx.viewbinding.ViewBindings;

/** Device scanning layout binding. */
public final class DeviceScanningLayoutBinding {

  /**
   * Private root; the same ConstraintLayout instance is also stored in wholeLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final BottomButtonLayout bottomButtonLayout;

  @NonNull public final FrameLayout confirmPasswordLayout;

  @NonNull public final ImageView deviceImage;

  @NonNull public final ImageView headerIcon;

  @NonNull public final TextView mainTitleSubTextview;

  @NonNull public final TextView mainTitleTextview;

  @NonNull public final ScrollView pairingScrollview;

  @NonNull public final TextView passkey;

  /**
   * Typed as LottieAnimationView from the Lottie library, so the layout must use that class under
   * passkey_circle_end and passkey_circle_start for the casts in bind to pass.
   */
  @NonNull public final LottieAnimationView passkeyCircleEnd;

  @NonNull public final LottieAnimationView passkeyCircleStart;

  @NonNull public final FrameLayout passkeyLayout;

  @NonNull public final TextView permissionDetailText;

  /**
   * CompatProgressBar is an app class; a plain ProgressBar under progress_circle_scanning would
   * fail the cast.
   */
  @NonNull public final CompatProgressBar progressCircleScanning;

  @NonNull public final TextView transferWatchText;

  /**
   * Never looked up by id. bind passes the cast root here, so it is the same object as getRoot(),
   * and no whole_layout id is searched for.
   */
  @NonNull public final ConstraintLayout wholeLayout;

  /**
   * Private; bind is the only caller and supplies the root twice, once as rootView and once as
   * wholeLayout.
   */
  private DeviceScanningLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull BottomButtonLayout bottomButtonLayout,
      @NonNull FrameLayout confirmPasswordLayout,
      @NonNull ImageView deviceImage,
      @NonNull ImageView headerIcon,
      @NonNull TextView mainTitleSubTextview,
      @NonNull TextView mainTitleTextview,
      @NonNull ScrollView pairingScrollview,
      @NonNull TextView passkey,
      @NonNull LottieAnimationView passkeyCircleEnd,
      @NonNull LottieAnimationView passkeyCircleStart,
      @NonNull FrameLayout passkeyLayout,
      @NonNull TextView permissionDetailText,
      @NonNull CompatProgressBar progressCircleScanning,
      @NonNull TextView transferWatchText,
      @NonNull ConstraintLayout wholeLayout) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.deviceImage = deviceImage;
    this.headerIcon = headerIcon;
    this.mainTitleSubTextview = mainTitleSubTextview;
    this.mainTitleTextview = mainTitleTextview;
    this.pairingScrollview = pairingScrollview;
    this.passkey = passkey;
    this.passkeyCircleEnd = passkeyCircleEnd;
    this.passkeyCircleStart = passkeyCircleStart;
    this.passkeyLayout = passkeyLayout;
    this.permissionDetailText = permissionDetailText;
    this.progressCircleScanning = progressCircleScanning;
    this.transferWatchText = transferWatchText;
    this.wholeLayout = wholeLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanningLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.device_scanning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanningLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // id is set before each fetch, so the break leaves it naming the first view in this order
      // that ViewBindings.findChildViewById did not return. With fourteen checks, only the first missing view is reported.
      id = R.id.bottom_button_layout;
      BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      FrameLayout confirmPasswordLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.main_title_sub_textview;
      TextView mainTitleSubTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitleSubTextview == null) {
        break missingId;
      }

      id = R.id.main_title_textview;
      TextView mainTitleTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextview == null) {
        break missingId;
      }

      id = R.id.pairing_scrollview;
      ScrollView pairingScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (pairingScrollview == null) {
        break missingId;
      }

      id = R.id.passkey;
      TextView passkey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passkey == null) {
        break missingId;
      }

      id = R.id.passkey_circle_end;
      // A missing passkey_circle_end stops bind before passkey_circle_start is searched, so only
      // the end view would be reported.
      LottieAnimationView passkeyCircleEnd = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (passkeyCircleEnd == null) {
        break missingId;
      }

      id = R.id.passkey_circle_start;
      LottieAnimationView passkeyCircleStart = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (passkeyCircleStart == null) {
        break missingId;
      }

      id = R.id.passkey_layout;
      FrameLayout passkeyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (passkeyLayout == null) {
        break missingId;
      }

      id = R.id.permission_detail_text;
      TextView permissionDetailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionDetailText == null) {
        break missingId;
      }

      id = R.id.progress_circle_scanning;
      CompatProgressBar progressCircleScanning = (CompatProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCircleScanning == null) {
        break missingId;
      }

      id = R.id.transfer_watch_text;
      TextView transferWatchText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (transferWatchText == null) {
        break missingId;
      }

      // The root view itself serves as the whole layout
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The root is cast twice, once here for rootView and once above as rootView_ for
      // wholeLayout; both yield the same reference. A root that is not a ConstraintLayout already
      // fails at the earlier rootView_ cast.
      return new DeviceScanningLayoutBinding(
          (ConstraintLayout) rootView,
          bottomButtonLayout,
          confirmPasswordLayout,
          deviceImage,
          headerIcon,
          mainTitleSubTextview,
          mainTitleTextview,
          pairingScrollview,
          passkey,
          passkeyCircleEnd,
          passkeyCircleStart,
          passkeyLayout,
          permissionDetailText,
          progressCircleScanning,
          transferWatchText,
          rootView_);
    }
    // For example, with passkey_layout missing but every earlier view present, id is
    // R.id.passkey_layout and the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
