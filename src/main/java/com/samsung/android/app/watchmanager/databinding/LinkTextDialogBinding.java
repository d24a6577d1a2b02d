/*
 * Gives typed access to the link_text_dialog layout, whose ScrollView root holds one TextView
 * under message_text. Both inflate overloads lead into bind, which finds that child, throws a
 * NullPointerException naming its id if it is absent, and otherwise wraps the root and the child
 * in a holder with final fields.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class LinkTextDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so bind is the only way to get an instance, and every holder carries views that were
   * already checked to be non-null.
   */
  private LinkTextDialogBinding(@NonNull ScrollView rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent generate layout params for the
    // root without adding it; the manual add below needs a non-null parent.
    View root = inflater.inflate(R.layout.link_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkTextDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (messageText == null) {
        id = R.id.message_text;
        break missingId;
      }

      return new LinkTextDialogBinding((ScrollView) rootView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
