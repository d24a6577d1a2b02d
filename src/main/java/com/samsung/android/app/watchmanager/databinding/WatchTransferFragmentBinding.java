/*
 * Gives typed access to the views of the watch_transfer_fragment layout, so callers do not look
 * each view up by id themselves. Either inflate overload creates the layout and passes its root to
 * bind. bind can also be called on a root that is already inflated. It finds each required child
 * by id and hands them all to the private constructor. An instance exists only when every lookup
 * succeeded, because any failure ends in an exception, so none of the public fields can be null.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

public final class WatchTransferFragmentBinding {
  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView transferButton;

  @NonNull
  public final TextView transferWatchDescriptionText;

  @NonNull
  public final TextView transferWatchTitleText;

  @NonNull
  public final CompatProgressBar waitingProgress;

  @NonNull
  public final ScrollView watchTransferScrollview;

  /**
   * Top-level view of the layout, exposed only through getRoot; bind casts it to ConstraintLayout,
   * so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private WatchTransferFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonLayout, @NonNull TextView cancelButton,
      @NonNull ImageView headerIcon, @NonNull TextView resetButton,
      @NonNull TextView transferButton, @NonNull TextView transferWatchDescriptionText,
      @NonNull TextView transferWatchTitleText, @NonNull CompatProgressBar waitingProgress,
      @NonNull ScrollView watchTransferScrollview) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.cancelButton = cancelButton;
    this.headerIcon = headerIcon;
    this.resetButton = resetButton;
    this.transferButton = transferButton;
    this.transferWatchDescriptionText = transferWatchDescriptionText;
    this.transferWatchTitleText = transferWatchTitleText;
    this.waitingProgress = waitingProgress;
    this.watchTransferScrollview = watchTransferScrollview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchTransferFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_width and layout_height are not applied until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchTransferFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given: the parent still supplies
    // layout params, but the inflater returns the new layout root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.watch_transfer_fragment, parent, false);
    if (attachToParent) {
      // Passing true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchTransferFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any break leaves the block before the constructor call and reaches the throw below; the
    // lookups run in a fixed order, so when several views are absent only the first one in that
    // order is named.
    missingId: {
      id = R.id.bottom_button_layout;
      // findChildViewById searches below the root and returns null when no view has the id; its
      // generic result is cast on assignment, so a view of the wrong class throws
      // ClassCastException instead of taking the missing-view path.
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.transfer_button;
      TextView transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      id = R.id.transfer_watch_description_text;
      TextView transferWatchDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transferWatchDescriptionText == null) {
        break missingId;
      }

      id = R.id.transfer_watch_title_text;
      TextView transferWatchTitleText = ViewBindings.findChildViewById(rootView, id);
      if (transferWatchTitleText == null) {
        break missingId;
      }

      id = R.id.waiting_progress;
      // The view must be the project's CompatProgressBar class; a plain ProgressBar with this id
      // would fail the cast on assignment.
      CompatProgressBar waitingProgress = ViewBindings.findChildViewById(rootView, id);
      if (waitingProgress == null) {
        break missingId;
      }

      id = R.id.watch_transfer_scrollview;
      ScrollView watchTransferScrollview = ViewBindings.findChildViewById(rootView, id);
      if (watchTransferScrollview == null) {
        break missingId;
      }

      // Only reached once all nine lookups are non-null.
      return new WatchTransferFragmentBinding((ConstraintLayout) rootView, bottomButtonLayout,
          cancelButton, headerIcon, resetButton, transferButton, transferWatchDescriptionText,
          transferWatchTitleText, waitingProgress, watchTransferScrollview);
    }
    // getResourceName gives the full package:type/entry form, so a layout lacking cancel_button
    // yields a message ending in com.samsung.android.app.watchmanager:id/cancel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
