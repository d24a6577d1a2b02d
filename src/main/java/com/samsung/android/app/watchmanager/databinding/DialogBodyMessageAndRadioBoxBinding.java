/*
 * Binds the dialog_body_message_and_radio_box tree: a ConstraintLayout root holding a message
 * TextView and an option RecyclerView. inflate creates the tree and delegates to bind. bind finds
 * both children by id and builds the binding, or throws a NullPointerException naming the first id
 * it could not find. The holder only stores references and creates no adapters or listeners.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

/** Dialog body view with message and list in binding. */
public final class DialogBodyMessageAndRadioBoxBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView messageText;

  /**
   * bind only finds this list; it sets no adapter or layout manager on it.
   */
  @NonNull public final RecyclerView optionList;

  private DialogBodyMessageAndRadioBoxBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView messageText,
      @NonNull RecyclerView optionList) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.optionList = optionList;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyMessageAndRadioBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBodyMessageAndRadioBoxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; with attachToParent true, addView on it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_body_message_and_radio_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyMessageAndRadioBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // id is updated before each fetch, so a null from ViewBindings.findChildViewById is reported under the name of the
      // view that failed.
      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.option_list;
      RecyclerView optionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      // Both lookups succeeded. The root cast to ConstraintLayout throws ClassCastException for
      // any other root type.
      return new DialogBodyMessageAndRadioBoxBinding(
          (ConstraintLayout) rootView, messageText, optionList);
    }
    // For example, a missing option_list leaves id at R.id.option_list, whose resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
