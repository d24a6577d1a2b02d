/*
 * Binds the permission_popup_view layout, a LinearLayout holding a message TextView and a
 * RecyclerView, so callers fill the message and set up the list through fields. Inflation and
 * binding share one path. bind finds message_text, then permission_item_recyclerview, and fails
 * with a NullPointerException naming whichever is missing first.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class PermissionPopupViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView permissionItemRecyclerview;

  private PermissionPopupViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull RecyclerView permissionItemRecyclerview) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.permissionItemRecyclerview = permissionItemRecyclerview;
  }

  /**
   * Returns the root typed as LinearLayout, the same object that was cast in bind, so call sites
   * need no cast.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permission_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionPopupViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // message_text is also the id bound by LinkTextDialogBinding; each binding searches only
      // below its own root, so the shared id never reaches across layouts.
      TextView messageText = ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (messageText == null) {
        id = R.id.message_text;
        break missingId;
      }

      RecyclerView permissionItemRecyclerview = ViewBindings.findChildViewById(rootView, R.id.permission_item_recyclerview);
      if (permissionItemRecyclerview == null) {
        id = R.id.permission_item_recyclerview;
        break missingId;
      }

      return new PermissionPopupViewBinding((LinearLayout) rootView, messageText,
          permissionItemRecyclerview);
    }
    // The name is resolved only on this failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
