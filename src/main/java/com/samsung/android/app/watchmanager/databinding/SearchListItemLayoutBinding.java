/*
 * Gives typed access to the seven child views of a search_list_item_layout row under a
 * ConstraintLayout root. These are two texts, a divider, two ImageViews, an info FrameLayout and a
 * CompatProgressBar. Both inflate overloads end in bind, which looks the children up in id-name
 * order. bind stops at the first missing one with a NullPointerException that names it, and
 * otherwise builds a holder whose fields never change.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import androidx.viewbinding.ViewBindings;

public final class SearchListItemLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceItemSubText;

  @NonNull
  public final TextView deviceItemText;

  /**
   * divider is typed as plain View, so bind accepts any view class under that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView exclamationIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout infoImageLayout;

  /**
   * progressCircle uses the ui.progress CompatProgressBar type; a view of another class under
   * progress_circle fails at its assignment in bind.
   */
  @NonNull
  public final CompatProgressBar progressCircle;

  private SearchListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceItemSubText, @NonNull TextView deviceItemText, @NonNull View divider,
      @NonNull ImageView exclamationIcon, @NonNull ImageView icon,
      @NonNull FrameLayout infoImageLayout, @NonNull CompatProgressBar progressCircle) {
    this.rootView = rootView;
    this.deviceItemSubText = deviceItemSubText;
    this.deviceItemText = deviceItemText;
    this.divider = divider;
    this.exclamationIcon = exclamationIcon;
    this.icon = icon;
    this.infoImageLayout = infoImageLayout;
    this.progressCircle = progressCircle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the row gets layout params generated by that parent
   * but stays detached, so another container can add it later.
   */
  @NonNull
  public static SearchListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // device_item_sub_text is checked before device_item_text because the checks follow id-name
      // order; if both are absent, the sub text id is the one reported.
      TextView deviceItemSubText = ViewBindings.findChildViewById(rootView, R.id.device_item_sub_text);
      if (deviceItemSubText == null) {
        id = R.id.device_item_sub_text;
        break missingId;
      }

      TextView deviceItemText = ViewBindings.findChildViewById(rootView, R.id.device_item_text);
      if (deviceItemText == null) {
        id = R.id.device_item_text;
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView exclamationIcon = ViewBindings.findChildViewById(rootView, R.id.exclamation_icon);
      if (exclamationIcon == null) {
        id = R.id.exclamation_icon;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      FrameLayout infoImageLayout = ViewBindings.findChildViewById(rootView, R.id.info_image_layout);
      if (infoImageLayout == null) {
        id = R.id.info_image_layout;
        break missingId;
      }

      CompatProgressBar progressCircle = ViewBindings.findChildViewById(rootView, R.id.progress_circle);
      if (progressCircle == null) {
        id = R.id.progress_circle;
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast of the root to ConstraintLayout is
      // the last step that can still fail.
      return new SearchListItemLayoutBinding((ConstraintLayout) rootView, deviceItemSubText,
          deviceItemText, divider, exclamationIcon, icon, infoImageLayout, progressCircle);
    }
    // id holds the value set by the failing check; for example, R.id.divider gives a message
    // ending in ":id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
