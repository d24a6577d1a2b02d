/*
 * Binds the triple_buttons_custom_dialog tree, a ConstraintLayout root holding TextViews under the
 * ids button1, button2, button3 and description. inflate builds the tree and passes it to bind.
 * bind looks up those four ids in that order and returns an instance only when all four exist.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class TripleButtonsCustomDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView; whatever view carries id button1 is cast to TextView during bind.
   */
  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView button3;

  @NonNull
  public final TextView description;

  private TripleButtonsCustomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button1, @NonNull TextView button2, @NonNull TextView button3,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.description = description;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleButtonsCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleButtonsCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; attachToRoot false keeps the returned view the
    // dialog root that bind expects.
    View root = inflater.inflate(R.layout.triple_buttons_custom_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleButtonsCustomDialogBinding bind(@NonNull View rootView) {
    int id;
    // The id of each lookup is stored before it runs, so a break leaves id on the first view that
    // was not found.
    missingId: {
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      TextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Built only after all four views were found; the root cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      return new TripleButtonsCustomDialogBinding((ConstraintLayout) rootView, button1, button2,
          button3, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
