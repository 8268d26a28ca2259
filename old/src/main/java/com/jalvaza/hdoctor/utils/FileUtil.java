package com.jalvaza.hdoctor.utils;

public class FileUtil {

    /**
     * The ending of a file name after its last point, e.g. "jpg"; "" when there is none.
     */
    public static String getFileFormat(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        int point = fileName.lastIndexOf('.');
        return point < 0 ? "" : fileName.substring(point + 1);
    }
}
