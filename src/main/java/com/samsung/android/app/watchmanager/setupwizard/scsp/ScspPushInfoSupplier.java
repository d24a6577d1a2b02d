/*
 * Implements the SCSP framework's PushInfoSupplier by returning ScspHelper.getPushInfos(). It
 * leaves has and update to the framework's PushInfoSupplierDefaults.
 */
package com.samsung.android.app.watchmanager.setupwizard.scsp;

import com.samsung.scsp.framework.core.identity.PushInfo;
import com.samsung.scsp.framework.core.identity.PushInfoSupplier;
import com.samsung.scsp.framework.core.identity.PushInfoSupplierDefaults;

public final class ScspPushInfoSupplier implements PushInfoSupplier {
    @Override
    public PushInfo[] getPushInfo() {
        return ScspHelper.getPushInfos();
    }

    @Override
    public boolean has() {
        return PushInfoSupplierDefaults.has(this);
    }

    @Override
    public boolean update() {
        return PushInfoSupplierDefaults.update(this);
    }
}
