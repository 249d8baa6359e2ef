package com.torvitor.edu.utils;

public class StringUtil {

    /**
     * 截取第一个 sep 之后的部分，如 ("0.523", ".") 得 "523"（距离的米数）。找不到 sep 时原样返回。
     */
    public static String Cut_String_char(String s, String sep) {
        int index = s.indexOf(sep);
        if (index == -1) {
            return s;
        }
        return s.substring(index + sep.length());
    }

    /**
     * 从后往前找：截取最后一个 sep 之后的部分，如 ("...?storeId=12", "storeId=") 得 "12"。找不到 sep 时原样返回。
     */
    public static String Cut_String_char_hou(String s, String sep) {
        int index = s.lastIndexOf(sep);
        if (index == -1) {
            return s;
        }
        return s.substring(index + sep.length());
    }

    /**
     * 截取 [start, end) 之间的部分
     */
    public static String Cut_String(String s, int start, int end) {
        return s.substring(start, end);
    }
}
