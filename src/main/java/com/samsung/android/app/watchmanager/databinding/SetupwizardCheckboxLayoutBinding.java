/*
 * Binds the setupwizard_checkbox_layout tree, whose root must be a LinearLayout, to six typed
 * fields for its checkbox, title, description and link views. inflate builds the tree and hands it
 * to bind, and bind can also wrap a tree inflated elsewhere. bind returns an instance only after
 * every id resolves; otherwise it throws, naming the first id that did not resolve.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class SetupwizardCheckboxLayoutBinding {
  /**
   * Root LinearLayout of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemCheckbox;

  @NonNull
  public final TextView itemDescText;

  /**
   * Typed as a TextView even though the id is item_learnmore_button, so only TextView members are
   * reachable through this field.
   */
  @NonNull
  public final TextView itemLearnmoreButton;

  @NonNull
  public final LinearLayout itemLinkLayout;

  @NonNull
  public final RelativeLayout itemTitleLayout;

  @NonNull
  public final TextView itemTitleText;

  private SetupwizardCheckboxLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemCheckbox, @NonNull TextView itemDescText,
      @NonNull TextView itemLearnmoreButton, @NonNull LinearLayout itemLinkLayout,
      @NonNull RelativeLayout itemTitleLayout, @NonNull TextView itemTitleText) {
    this.rootView = rootView;
    this.itemCheckbox = itemCheckbox;
    this.itemDescText = itemDescText;
    this.itemLearnmoreButton = itemLearnmoreButton;
    this.itemLinkLayout = itemLinkLayout;
    this.itemTitleLayout = itemTitleLayout;
    this.itemTitleText = itemTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupwizardCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupwizardCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and the given parent, so layout params come from the parent
    // while the return value stays the inflated root that bind needs.
    View root = inflater.inflate(R.layout.setupwizard_checkbox_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupwizardCheckboxLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.item_checkbox;
      CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckbox == null) {
        break missingId;
      }

      id = R.id.item_desc_text;
      TextView itemDescText = ViewBindings.findChildViewById(rootView, id);
      if (itemDescText == null) {
        break missingId;
      }

      id = R.id.item_learnmore_button;
      TextView itemLearnmoreButton = ViewBindings.findChildViewById(rootView, id);
      if (itemLearnmoreButton == null) {
        break missingId;
      }

      id = R.id.item_link_layout;
      LinearLayout itemLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLinkLayout == null) {
        break missingId;
      }

      id = R.id.item_title_layout;
      RelativeLayout itemTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleLayout == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      TextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a tree with another root class throws ClassCastException
      // here.
      return new SetupwizardCheckboxLayoutBinding((LinearLayout) rootView, itemCheckbox,
          itemDescText, itemLearnmoreButton, itemLinkLayout, itemTitleLayout, itemTitleText);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
