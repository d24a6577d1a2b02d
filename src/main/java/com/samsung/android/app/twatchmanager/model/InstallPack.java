/*
 * An immutable holder that is built with all four values. The file name, package and path are read
 * back through getters, while the version code installed earlier shows up only in toString.
 */
package com.samsung.android.app.twatchmanager.model;

/**
 * One downloaded package file to install, with the version code installed before it.
 */
public class InstallPack {
    private final String fileName;
    private final String packageName;
    private final String filePath;
    private final long installVersionCode;

    public InstallPack(String fileName, String packageName, String filePath, long installVersionCode) {
        this.fileName = fileName;
        this.packageName = packageName;
        this.filePath = filePath;
        this.installVersionCode = installVersionCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        // For package p, file f.apk and version code 42, this yields p(f.apk, installed 42).
        return packageName + "(" + fileName + ", installed " + installVersionCode + ")";
    }
}
