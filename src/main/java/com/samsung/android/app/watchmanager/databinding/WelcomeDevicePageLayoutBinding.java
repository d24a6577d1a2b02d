/*
 * Gives typed access to the views of the welcome_device_page_layout layout, from a fresh inflation
 * or from an existing root passed to bind. bind looks up each child by id, stops at the first one
 * missing, and builds the binding only when all are present. One field differs from the others.
 * pageLayout is not looked up but is the root itself, so it and getRoot refer to the same
 * ConstraintLayout.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.app.watchmanager.R;

public final class WelcomeDevicePageLayoutBinding {
  @NonNull
  public final LinearLayout bottomLinkLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView learnMore;

  /**
   * Same object as rootView; bind assigns it from the root cast rather than from an id lookup.
   */
  @NonNull
  public final ConstraintLayout pageLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout watchfaceExperienceLayout;

  @NonNull
  public final TextView watchfaceExperienceText;

  @NonNull
  public final ImageView welcomeImage;

  @NonNull
  public final ImageView wfNewBadge;

  /**
   * Returned by getRoot; the cast in bind requires the layout's top-level element to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private WelcomeDevicePageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLinkLayout, @NonNull TextView descriptionText,
      @NonNull TextView learnMore, @NonNull ConstraintLayout pageLayout,
      @NonNull TextView titleText, @NonNull RelativeLayout watchfaceExperienceLayout,
      @NonNull TextView watchfaceExperienceText, @NonNull ImageView welcomeImage,
      @NonNull ImageView wfNewBadge) {
    this.rootView = rootView;
    this.bottomLinkLayout = bottomLinkLayout;
    this.descriptionText = descriptionText;
    this.learnMore = learnMore;
    this.pageLayout = pageLayout;
    this.titleText = titleText;
    this.watchfaceExperienceLayout = watchfaceExperienceLayout;
    this.watchfaceExperienceText = watchfaceExperienceText;
    this.welcomeImage = welcomeImage;
    this.wfNewBadge = wfNewBadge;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeDevicePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; its own layout params are not set until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeDevicePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params while
    // still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.welcome_device_page_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeDevicePageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Breaking out of this block skips the return and falls to the exception, which names
    // whichever id was stored last.
    missingId: {
      id = R.id.bottom_link_layout;
      // Returns null if no descendant has the id, and the assignment casts the match, so a view of
      // another class throws ClassCastException rather than breaking out.
      LinearLayout bottomLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinkLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      // No lookup and no break here, so id still holds the learn_more value without affecting any
      // message; a root that is not a ConstraintLayout fails at this cast before the remaining
      // views are checked.
      ConstraintLayout pageLayout = (ConstraintLayout) rootView;

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.watchface_experience_layout;
      RelativeLayout watchfaceExperienceLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchfaceExperienceLayout == null) {
        break missingId;
      }

      id = R.id.watchface_experience_text;
      TextView watchfaceExperienceText = ViewBindings.findChildViewById(rootView, id);
      if (watchfaceExperienceText == null) {
        break missingId;
      }

      id = R.id.welcome_image;
      ImageView welcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImage == null) {
        break missingId;
      }

      id = R.id.wf_new_badge;
      // Last required view; the badge image must exist in the layout even if it is usually hidden.
      ImageView wfNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (wfNewBadge == null) {
        break missingId;
      }

      // rootView is cast a second time here and passed along with pageLayout, so both fields
      // receive the same view.
      return new WelcomeDevicePageLayoutBinding((ConstraintLayout) rootView, bottomLinkLayout,
          descriptionText, learnMore, pageLayout, titleText, watchfaceExperienceLayout,
          watchfaceExperienceText, welcomeImage, wfNewBadge);
    }
    // If title_text were absent the message would end in
    // com.samsung.android.app.watchmanager:id/title_text, the full package:type/entry form from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
