/*
 * Binds the update_download_install_fragment tree, whose root is a RelativeLayout, to ten typed
 * fields. These include a nested ConstraintLayout, a constraint Barrier, a ProgressBar, a cancel
 * TextView and several status and size TextViews. The inflate overloads create the tree and hand
 * it to bind, which can also wrap an existing tree. bind checks the ids one by one in a fixed
 * order and builds the object only after all ten are found, so a returned instance never holds a
 * null field.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class UpdateDownloadInstallFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A constraintlayout Barrier is itself a View, so bind finds and casts it like the other
   * children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView downloadingDescription;

  @NonNull
  public final LinearLayout foregroundUpdateProgressLayout;

  @NonNull
  public final TextView logoTextView;

  @NonNull
  public final ProgressBar setupProgress;

  @NonNull
  public final LinearLayout updateSelectBottomLayout;

  @NonNull
  public final TextView updateSizeText;

  @NonNull
  public final TextView updateStatusText;

  /**
   * A ConstraintLayout found inside the tree under id whole_layout, separate from the
   * RelativeLayout root.
   */
  @NonNull
  public final ConstraintLayout wholeLayout;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private UpdateDownloadInstallFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView cancelBtn,
      @NonNull TextView downloadingDescription,
      @NonNull LinearLayout foregroundUpdateProgressLayout, @NonNull TextView logoTextView,
      @NonNull ProgressBar setupProgress, @NonNull LinearLayout updateSelectBottomLayout,
      @NonNull TextView updateSizeText, @NonNull TextView updateStatusText,
      @NonNull ConstraintLayout wholeLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cancelBtn = cancelBtn;
    this.downloadingDescription = downloadingDescription;
    this.foregroundUpdateProgressLayout = foregroundUpdateProgressLayout;
    this.logoTextView = logoTextView;
    this.setupProgress = setupProgress;
    this.updateSelectBottomLayout = updateSelectBottomLayout;
    this.updateSizeText = updateSizeText;
    this.updateStatusText = updateStatusText;
    this.wholeLayout = wholeLayout;
  }

  /**
   * Returns the RelativeLayout root, not wholeLayout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDownloadInstallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDownloadInstallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.update_download_install_fragment, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDownloadInstallFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view for
    // the error message.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.downloading_description;
      TextView downloadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (downloadingDescription == null) {
        break missingId;
      }

      id = R.id.foreground_update_progress_layout;
      LinearLayout foregroundUpdateProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (foregroundUpdateProgressLayout == null) {
        break missingId;
      }

      id = R.id.logo_text_view;
      TextView logoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoTextView == null) {
        break missingId;
      }

      // setupProgress is a camel-case id used as it stands; its view must be a ProgressBar or the
      // assignment throws ClassCastException.
      id = R.id.setupProgress;
      ProgressBar setupProgress = ViewBindings.findChildViewById(rootView, id);
      if (setupProgress == null) {
        break missingId;
      }

      id = R.id.update_select_bottom_layout;
      LinearLayout updateSelectBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateSelectBottomLayout == null) {
        break missingId;
      }

      id = R.id.update_size_text;
      TextView updateSizeText = ViewBindings.findChildViewById(rootView, id);
      if (updateSizeText == null) {
        break missingId;
      }

      id = R.id.update_status_text;
      TextView updateStatusText = ViewBindings.findChildViewById(rootView, id);
      if (updateStatusText == null) {
        break missingId;
      }

      id = R.id.whole_layout;
      ConstraintLayout wholeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wholeLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new UpdateDownloadInstallFragmentBinding((RelativeLayout) rootView, barrier, cancelBtn,
          downloadingDescription, foregroundUpdateProgressLayout, logoTextView, setupProgress,
          updateSelectBottomLayout, updateSizeText, updateStatusText, wholeLayout);
    }
    // Converts the missing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
