/*
 * Holds one resource-list reply: the listed resources with their download paths, plus the list's
 * status, etag and ids, which the fetch jobs fill from the response body and headers.
 */
package com.samsung.scsp.framework.resource;

import com.google.gson.JsonObject;

import java.util.List;

public class ResourceInfo {
    public static class Resource {
        public String name;
        public String extension;
        public long size;
        public int revision;
        public JsonObject tag;
        public long endDate;
        public String downloadApi;
    }

    public List<Resource> resources;
    public String conditionId;
    public int status;
    public String etag;
    public String id;
    public int requestAfter;
}
