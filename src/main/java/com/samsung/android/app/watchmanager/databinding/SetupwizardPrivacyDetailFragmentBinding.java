/*
 * Binds the setupwizard_privacy_detail_fragment tree to seven typed fields: back button, icon,
 * action bar layout and title, scroll view, and content title and description. The inflate
 * overloads create the tree and pass it to bind, and bind also accepts a tree that already exists.
 * bind resolves the ids in a fixed order and builds the object only when all of them are found. As
 * a result, every public field of a returned instance refers to a real view.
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

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class SetupwizardPrivacyDetailFragmentBinding {
  /**
   * Root of the tree after bind casts it to ConstraintLayout; reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ScrollView privacyContentsScrollview;

  @NonNull
  public final LinearLayout privacyDetailActionbarLayout;

  @NonNull
  public final TextView privacyDetailActionbarTitle;

  @NonNull
  public final ImageView privacyDetailIcon;

  /**
   * Private, so the only way to obtain an instance is through bind, after all seven lookups
   * succeeded.
   */
  private SetupwizardPrivacyDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView contentDesc, @NonNull TextView contentTitle,
      @NonNull ScrollView privacyContentsScrollview,
      @NonNull LinearLayout privacyDetailActionbarLayout,
      @NonNull TextView privacyDetailActionbarTitle, @NonNull ImageView privacyDetailIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentDesc = contentDesc;
    this.contentTitle = contentTitle;
    this.privacyContentsScrollview = privacyContentsScrollview;
    this.privacyDetailActionbarLayout = privacyDetailActionbarLayout;
    this.privacyDetailActionbarTitle = privacyDetailActionbarTitle;
    this.privacyDetailIcon = privacyDetailIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupwizardPrivacyDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupwizardPrivacyDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root instead of the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.setupwizard_privacy_detail_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupwizardPrivacyDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup, so only the first
    // missing view, in the order below, is reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.privacy_contents_scrollview;
      ScrollView privacyContentsScrollview = ViewBindings.findChildViewById(rootView, id);
      if (privacyContentsScrollview == null) {
        break missingId;
      }

      id = R.id.privacy_detail_actionbar_layout;
      LinearLayout privacyDetailActionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyDetailActionbarLayout == null) {
        break missingId;
      }

      id = R.id.privacy_detail_actionbar_title;
      TextView privacyDetailActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyDetailActionbarTitle == null) {
        break missingId;
      }

      id = R.id.privacy_detail_icon;
      ImageView privacyDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyDetailIcon == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new SetupwizardPrivacyDetailFragmentBinding((ConstraintLayout) rootView, backButton,
          contentDesc, contentTitle, privacyContentsScrollview, privacyDetailActionbarLayout,
          privacyDetailActionbarTitle, privacyDetailIcon);
    }
    // Builds the message from the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
