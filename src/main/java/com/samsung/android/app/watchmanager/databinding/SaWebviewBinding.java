/*
 * Binds the sa_webview layout, whose LinearLayout root holds one FrameLayout with the id webv.
 * Inflating passes the new root straight to bind. bind either wraps the root and webv in a holder
 * or throws a NullPointerException naming webv when it is absent.
 */
package com.samsung.android.app.watchmanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.watchmanager.R;

import androidx.viewbinding.ViewBindings;

public final class SaWebviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout webv;

  private SaWebviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout webv) {
    this.rootView = rootView;
    this.webv = webv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent; the caller attaches getRoot() wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sa_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      FrameLayout webv = ViewBindings.findChildViewById(rootView, R.id.webv);
      if (webv == null) {
        id = R.id.webv;
        break missingId;
      }

      // The root must be a LinearLayout; webv is searched only below it, so the root itself can
      // never satisfy the webv lookup.
      return new SaWebviewBinding((LinearLayout) rootView, webv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
