/*
 * Lays out the optional permission list as a vertical, top-to-bottom LinearLayoutManager that
 * refuses scrolling on both axes. As a result, the RecyclerView never scrolls by itself.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class OptionalLayoutManager extends LinearLayoutManager {

    OptionalLayoutManager(FragmentActivity fragmentActivity) {
        super(fragmentActivity, RecyclerView.VERTICAL, false);
    }

    public boolean canScrollHorizontally() {
        return false;
    }

    public boolean canScrollVertically() {
        return false;
    }
}
