/*
 * Deletes files and directory trees. Both methods return the result of the last delete and turn
 * any exception into false; a path that does not exist also returns false.
 */
package com.samsung.android.app.twatchmanager.util;

import java.io.File;

public class FileUtils {
    private final static String TAG = "SmartSwitch:" + FileUtils.class.getSimpleName();

    private static final long MEGABYTE = 1024L * 1024L;
    private static final long KBYTE    = 1024L;
    private static final int BUFFER_SIZE = 4096;
    private static final int DEF_BUF_SIZE = 32*1024;

    static final int SUCCESS = 0;
    static final int UNKNOWN_ERROR = 1;
    static final int STORAGE_FULL = 2;

    private static File createFile(String destinationPath) {
        return new File(destinationPath);
    }

    /**
     * Deletes a directory recursively.
     *
     * @param path
     * Directory to delete
     */
    public static boolean deleteDirectory(String path) {
        try{
            File removeFile = createFile(path);
            if (removeFile.exists()) {
                File[] childFileList = removeFile.listFiles();
                if(childFileList != null) {
                    for (File childFile : childFileList) {
                        if (childFile.isDirectory()) {
                            deleteDirectory(childFile.getPath());
                        } else {
                            deleteFile(childFile.getPath());
                        }
                    }
                }
                return removeFile.delete();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete a file
     *
     * @param path
     * file which is to be deleted
     */
    public static boolean deleteFile(String path) {
        try {
            File file = new File(path);
            if(file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
