package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical, non-reversed list layout for popup items. Horizontal scrolling is always disabled.
 */
public final class PermissionUtils$initRecyclerView$layoutManager$1 extends LinearLayoutManager {
    public PermissionUtils$initRecyclerView$layoutManager$1(Activity activity)
    {
        super(activity, 1, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
