package com.samsung.android.app.watchmanager.setupwizard.scsp.resource;

public interface ScspResourceDao {

    /**
     * The row of the resource with this file name, or null.
     */
    ScspResourceInfo get(String fileName);

    void insert(ScspResourceInfo info);

    void update(ScspResourceInfo info);
}
