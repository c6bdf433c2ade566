// Stand-in for the mobilex utils library (FileUtils): plain file operations on paths.
package com.iflytek.mobilex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    /** True if the path names an existing regular file. */
    public static boolean isFileExist(String filePath) {
        if (filePath == null || filePath.trim().isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /** True if the path names an existing directory. */
    public static boolean isFolderExist(String directoryPath) {
        if (directoryPath == null || directoryPath.trim().isEmpty()) {
            return false;
        }
        File dir = new File(directoryPath);
        return dir.exists() && dir.isDirectory();
    }

    /**
     * Creates the folder part of the path: everything up to the last separator. So "/a/b/c.txt"
     * creates /a/b, and "/a/b/" creates /a/b. Returns true if that folder exists afterwards.
     */
    public static boolean makeDirs(String filePath) {
        if (filePath == null) {
            return false;
        }
        int index = filePath.lastIndexOf(File.separator);
        String folderName = index == -1 ? "" : filePath.substring(0, index);
        if (folderName.isEmpty()) {
            return false;
        }
        File folder = new File(folderName);
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    /** Deletes a file, or a directory with everything in it. A missing path counts as deleted. */
    public static boolean deleteFile(String path) {
        if (path == null || path.trim().isEmpty()) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteFile(child.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }

    /** Copies a file, creating the destination's folders. Returns false if the copy failed. */
    public static boolean copyFile(String sourceFilePath, String destFilePath) {
        if (!isFileExist(sourceFilePath) || destFilePath == null) {
            return false;
        }
        makeDirs(destFilePath);
        try (InputStream in = new FileInputStream(sourceFilePath);
             OutputStream out = new FileOutputStream(destFilePath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
