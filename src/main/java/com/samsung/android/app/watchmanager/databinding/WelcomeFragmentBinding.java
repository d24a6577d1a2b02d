/*
 * Gives typed access to the views of the welcome_fragment layout, including a ViewPager2, a
 * DotsIndicator and a BottomButtonLayout. inflate creates the layout and delegates to bind. bind
 * checks eight child ids in turn and either builds the binding or throws naming the first missing
 * id. scrollLayout is a ConstraintLayout found by id below the root and is a different view from
 * the root itself.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.app.watchmanager.R;
import com.samsung.android.app.watchmanager.ui.BottomButtonLayout;
import com.samsung.android.app.watchmanager.ui.indicator.DotsIndicator;

public final class WelcomeFragmentBinding {
  @NonNull
  public final BottomButtonLayout bottomButtonLayout;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView mainTitleTextview;

  @NonNull
  public final TextView permissionLinkTextview;

  @NonNull
  public final TextView privacyNoticeChn;

  /**
   * A nested ConstraintLayout found by id; the top-level ConstraintLayout is the separate rootView
   * field.
   */
  @NonNull
  public final ConstraintLayout scrollLayout;

  @NonNull
  public final ScrollView welcomeScrollview;

  @NonNull
  public final ViewPager2 welcomeViewPager;

  /**
   * Kept private and reachable only through getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private WelcomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomButtonLayout bottomButtonLayout, @NonNull DotsIndicator dotsIndicator,
      @NonNull TextView mainTitleTextview, @NonNull TextView permissionLinkTextview,
      @NonNull TextView privacyNoticeChn, @NonNull ConstraintLayout scrollLayout,
      @NonNull ScrollView welcomeScrollview, @NonNull ViewPager2 welcomeViewPager) {
    this.rootView = rootView;
    this.bottomButtonLayout = bottomButtonLayout;
    this.dotsIndicator = dotsIndicator;
    this.mainTitleTextview = mainTitleTextview;
    this.permissionLinkTextview = permissionLinkTextview;
    this.privacyNoticeChn = privacyNoticeChn;
    this.scrollLayout = scrollLayout;
    this.welcomeScrollview = welcomeScrollview;
    this.welcomeViewPager = welcomeViewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself; attaching happens
    // below only if asked.
    View root = inflater.inflate(R.layout.welcome_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A failed lookup breaks to the code after this block; lookups stop at the first null, so only
    // one missing id is ever reported.
    missingId: {
      id = R.id.bottom_button_layout;
      // Must resolve to the project's BottomButtonLayout class; the cast on assignment throws
      // ClassCastException for a view of another type with this id.
      BottomButtonLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.main_title_textview;
      TextView mainTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleTextview == null) {
        break missingId;
      }

      id = R.id.permission_link_textview;
      TextView permissionLinkTextview = ViewBindings.findChildViewById(rootView, id);
      if (permissionLinkTextview == null) {
        break missingId;
      }

      id = R.id.privacy_notice_chn;
      TextView privacyNoticeChn = ViewBindings.findChildViewById(rootView, id);
      if (privacyNoticeChn == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ConstraintLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.welcome_scrollview;
      ScrollView welcomeScrollview = ViewBindings.findChildViewById(rootView, id);
      if (welcomeScrollview == null) {
        break missingId;
      }

      id = R.id.welcome_view_pager;
      // Needs an androidx ViewPager2 with this id; a plain ViewPager would fail the cast on
      // assignment.
      ViewPager2 welcomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (welcomeViewPager == null) {
        break missingId;
      }

      // The root cast here means a top-level element of another type throws ClassCastException
      // after all lookups have passed.
      return new WelcomeFragmentBinding((ConstraintLayout) rootView, bottomButtonLayout,
          dotsIndicator, mainTitleTextview, permissionLinkTextview, privacyNoticeChn, scrollLayout,
          welcomeScrollview, welcomeViewPager);
    }
    // getResourceName returns the full name, such as
    // com.samsung.android.app.watchmanager:id/dots_indicator for a missing indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
