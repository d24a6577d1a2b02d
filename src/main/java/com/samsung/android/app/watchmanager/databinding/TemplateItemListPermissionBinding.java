/*
 * Binds one template_item_list_permission row, a LinearLayout root holding an ImageView and a
 * TextView, so callers reach both views as fields instead of through repeated lookups. inflate
 * creates the row and passes it to bind. bind either throws, naming the first missing id, or
 * returns an instance with both fields set.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class TemplateItemListPermissionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView permissionImage;

  @NonNull
  public final TextView permissionText;

  private TemplateItemListPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView permissionImage, @NonNull TextView permissionText) {
    this.rootView = rootView;
    this.permissionImage = permissionImage;
    this.permissionText = permissionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemListPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemListPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated row, not the parent, goes to bind; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.template_item_list_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemListPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // permission_image is checked before permission_text, so if both are missing the message
      // names permission_image.
      id = R.id.permission_image;
      ImageView permissionImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionImage == null) {
        break missingId;
      }

      id = R.id.permission_text;
      TextView permissionText = ViewBindings.findChildViewById(rootView, id);
      if (permissionText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, throwing ClassCastException for any other root class.
      return new TemplateItemListPermissionBinding((LinearLayout) rootView, permissionImage,
          permissionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
