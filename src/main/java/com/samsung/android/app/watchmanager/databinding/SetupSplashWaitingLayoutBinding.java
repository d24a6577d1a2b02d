/*
 * Wraps the inflated setup_splash_waiting_layout view tree and exposes its thirteen required child
 * views as typed final fields. Callers either inflate the layout through one of the inflate
 * overloads, which pass the new tree to bind, or hand an existing tree straight to bind. bind
 * looks up each id in a fixed order and builds the instance only when every lookup succeeds.
 * Because of that, any object that exists holds a non-null reference in every field.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.LimitedScaleTextView;
import com.samsung.android.app.watchmanager.ui.progress.CompatProgressBar;

import androidx.viewbinding.ViewBindings;

public final class SetupSplashWaitingLayoutBinding {
  /**
   * Top of the bound tree, stored after bind casts it to ConstraintLayout; kept private and
   * reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apkSizeTxt;

  @NonNull
  public final TextView appCloseGuideText;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final CompatProgressBar justLoadingProgress;

  @NonNull
  public final TextView logoTextView;

  @NonNull
  public final Button updateBtn;

  @NonNull
  public final LinearLayout updateCheckLoadingLayout;

  @NonNull
  public final LimitedScaleTextView updateDescText;

  /**
   * Bound to update_loading_layout, which the lookup expects to be a CompatProgressBar; a view of
   * another class under that id fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CompatProgressBar updateLoadingLayout;

  @NonNull
  public final ScrollView updateLoadingScrollview;

  @NonNull
  public final LinearLayout updateSelectBottomLayout;

  @NonNull
  public final LinearLayout updateSelectLayout;

  @NonNull
  public final TextView updatingText;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private SetupSplashWaitingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apkSizeTxt, @NonNull TextView appCloseGuideText,
      @NonNull TextView cancelBtn, @NonNull CompatProgressBar justLoadingProgress,
      @NonNull TextView logoTextView, @NonNull Button updateBtn,
      @NonNull LinearLayout updateCheckLoadingLayout, @NonNull LimitedScaleTextView updateDescText,
      @NonNull CompatProgressBar updateLoadingLayout, @NonNull ScrollView updateLoadingScrollview,
      @NonNull LinearLayout updateSelectBottomLayout, @NonNull LinearLayout updateSelectLayout,
      @NonNull TextView updatingText) {
    this.rootView = rootView;
    this.apkSizeTxt = apkSizeTxt;
    this.appCloseGuideText = appCloseGuideText;
    this.cancelBtn = cancelBtn;
    this.justLoadingProgress = justLoadingProgress;
    this.logoTextView = logoTextView;
    this.updateBtn = updateBtn;
    this.updateCheckLoadingLayout = updateCheckLoadingLayout;
    this.updateDescText = updateDescText;
    this.updateLoadingLayout = updateLoadingLayout;
    this.updateLoadingScrollview = updateLoadingScrollview;
    this.updateSelectBottomLayout = updateSelectBottomLayout;
    this.updateSelectLayout = updateSelectLayout;
    this.updatingText = updatingText;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view a caller attaches or
   * displays.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupSplashWaitingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupSplashWaitingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is passed only so the inflater can build
    // layout params from it. Attaching is done separately so that the inflated root, rather than
    // the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.setup_splash_waiting_layout, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupSplashWaitingLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup fails, the labeled break leaves it on
    // that id so the error below names the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so with both apkSize_txt and
      // cancel_btn missing only apkSize_txt is reported.
      id = R.id.apkSize_txt;
      TextView apkSizeTxt = ViewBindings.findChildViewById(rootView, id);
      if (apkSizeTxt == null) {
        break missingId;
      }

      id = R.id.app_close_guide_text;
      TextView appCloseGuideText = ViewBindings.findChildViewById(rootView, id);
      if (appCloseGuideText == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.just_loading_progress;
      CompatProgressBar justLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (justLoadingProgress == null) {
        break missingId;
      }

      id = R.id.logo_text_view;
      TextView logoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoTextView == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      id = R.id.update_check_loading_layout;
      LinearLayout updateCheckLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateCheckLoadingLayout == null) {
        break missingId;
      }

      id = R.id.update_desc_text;
      LimitedScaleTextView updateDescText = ViewBindings.findChildViewById(rootView, id);
      if (updateDescText == null) {
        break missingId;
      }

      id = R.id.update_loading_layout;
      CompatProgressBar updateLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLoadingLayout == null) {
        break missingId;
      }

      id = R.id.update_loading_scrollview;
      ScrollView updateLoadingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (updateLoadingScrollview == null) {
        break missingId;
      }

      id = R.id.update_select_bottom_layout;
      LinearLayout updateSelectBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateSelectBottomLayout == null) {
        break missingId;
      }

      id = R.id.update_select_layout;
      LinearLayout updateSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateSelectLayout == null) {
        break missingId;
      }

      id = R.id.updating_text;
      TextView updatingText = ViewBindings.findChildViewById(rootView, id);
      if (updatingText == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new SetupSplashWaitingLayoutBinding((ConstraintLayout) rootView, apkSizeTxt,
          appCloseGuideText, cancelBtn, justLoadingProgress, logoTextView, updateBtn,
          updateCheckLoadingLayout, updateDescText, updateLoadingLayout, updateLoadingScrollview,
          updateSelectBottomLayout, updateSelectLayout, updatingText);
    }
    // Resolves the numeric id to its full resource name, so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
