/*
 * Binds dot_layout, whose root is a single ImageView, so bind does no id lookups and returns a
 * binding in which getRoot() and dot are the same view. inflate builds the view and passes it to
 * bind.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

/** Dot layout binding. */
public final class DotLayoutBinding {

  @NonNull private final ImageView rootView;

  @NonNull public final ImageView dot;

  private DotLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView dot) {
    this.rootView = rootView;
    this.dot = dot;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DotLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DotLayoutBinding bind(@NonNull View rootView) {
    // Without this check, a null root would cast without error and yield a binding holding nulls,
    // since no lookup touches rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The one view fills both slots; a root of any other class throws ClassCastException.
    return new DotLayoutBinding((ImageView) rootView, (ImageView) rootView);
  }
}
