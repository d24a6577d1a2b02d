/*
 * Formats SCSP resource and content metadata objects as labelled single-line strings. Each
 * stringInfo overload is a static, extension-style helper. It rejects a null receiver and then
 * joins selected fields behind fixed labels.
 */
package com.samsung.android.app.watchmanager.setupwizard.scsp;

import com.samsung.android.app.twatchmanager.util.PlatformUtils;
import com.samsung.scsp.framework.configuration.ContentInfo;
import com.samsung.scsp.framework.resource.ResourceInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ScspHelperKt {
    public static final String stringInfo(ResourceInfo.Resource resource) {
        // Throws if resource is null; "<this>" is the name given to the Kotlin extension receiver
        // in the exception message.
        Intrinsics.checkNotNullParameter(resource, "<this>");
        // Download API and tag are only included in debuggable builds
        if (PlatformUtils.DEBUGGABLE()) {
            return "name : " + resource.name + " api : " + resource.downloadApi + " ext : " + resource.extension + " size : " + resource.size + " rev : " + resource.revision + " endDate : " + resource.endDate + " tag : " + resource.tag;
        }
        // The non-debuggable form drops api and tag but keeps every other field in the same order.
        return "name : " + resource.name + " ext : " + resource.extension + " size : " + resource.size + " rev : " + resource.revision + " endDate : " + resource.endDate;
    }

    public static final String stringInfo(ResourceInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        // Status is set off between ***[ and ]***, and conditionId is labelled cid.
        return "status : ***[" + info.status + "]*** id : " + info.id + " cid : " + info.conditionId + " requestAfter : " + info.requestAfter + " etag : " + info.etag;
    }

    public static final String stringInfo(ContentInfo info) {
        Intrinsics.checkNotNullParameter(info, "<this>");
        // Same layout as the ResourceInfo overload, field for field.
        return "status : ***[" + info.status + "]*** id : " + info.id + " cid : " + info.conditionId + " requestAfter : " + info.requestAfter + " etag : " + info.etag;
    }
}
