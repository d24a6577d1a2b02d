package com.samsung.scsp.framework.configuration;

/**
 * One configuration entry as the server lists it. A 304 answer carries only status.
 */
public class ContentInfo {
    public static class File {
        public String downloadApi;
        public int revision;
    }

    public int status;
    public String etag;
    public String id;
    public String conditionId;
    public int requestAfter;
    public File file;
}
