/*
 * Holds the views of one delete_plugin_package_item row: a ConstraintLayout root with a package
 * icon and a package name. inflate builds the tree and hands it to bind. bind finds both children
 * by id and constructs the binding only if both exist; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

/** Plugin packages dialog list item binding. */
public final class DeletePluginPackageItemBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView packageIcon;

  @NonNull public final TextView packageName;

  private DeletePluginPackageItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView packageIcon,
      @NonNull TextView packageName) {
    this.rootView = rootView;
    this.packageIcon = packageIcon;
    this.packageName = packageName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePluginPackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletePluginPackageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching but with the parent for layout params. addView then attaches only
    // on request, so attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.delete_plugin_package_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletePluginPackageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // id is assigned before each lookup, so on a break it names the view that was not found; the
      // icon is checked before the name.
      id = R.id.package_icon;
      ImageView packageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (packageIcon == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      // Both children were found. The root cast fails with ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new DeletePluginPackageItemBinding(
          (ConstraintLayout) rootView, packageIcon, packageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
