/*
 * Lays out the permission popup list as one vertical, non-reversed column, and reports that
 * horizontal scrolling is never possible whatever the content width.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PermissionPopupLayoutManager extends LinearLayoutManager {
    public PermissionPopupLayoutManager(Activity activity)
    {
        super(activity, RecyclerView.VERTICAL, false);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
