/*
 * Deletes a regular file by path, returning true only if one existed there and was removed.
 */
package com.pelberen.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /** 删除文件；路径为空或文件不存在时什么也不做 */
    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
