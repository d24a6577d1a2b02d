/*
 * Returns a new AssociationRequest builder on each call, ready for a companion-device association
 * request.
 */
package com.samsung.android.app.watchmanager.setupwizard.permission;

import android.companion.AssociationRequest;

public abstract class AssociationRequestFactory {
    public static AssociationRequest.Builder createAssociationRequestBuilder() {
        return new AssociationRequest.Builder();
    }
}
