/*
 * Binds the normal_progress_sesl layout, a RelativeLayout root holding a SeslProgressBar under the
 * id progress_bar. Inflate and bind share one path, so a holder exists only after the progress bar
 * has been found; otherwise bind throws a NullPointerException naming the id.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class NormalProgressSeslBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeslProgressBar progressBar;

  private NormalProgressSeslBinding(@NonNull RelativeLayout rootView,
      @NonNull SeslProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalProgressSeslBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalProgressSeslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.normal_progress_sesl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalProgressSeslBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById is generic, so the assignment itself checks the class; a view with this
      // id of another class fails with ClassCastException instead of the missing-view error.
      SeslProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      return new NormalProgressSeslBinding((RelativeLayout) rootView, progressBar);
    }
    // getResourceName gives the full package:type/entry form, so the message reads "Missing
    // required view with ID: <package>:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
