/*
 * Attribute keys read from share chat messages; note that textTitle maps to the key "title", not
 * "textTitle".
 */
package com.torvitor.edu.hyphenate.utils;

public class ShareConstant {

    public static final String shareExtType = "ShareExtType";
    public static final String detailId = "detailId";
    public static final String imageUrl = "imageUrl";

    public static final String htmlUrl = "htmlUrl";
    public static final String textTitle = "title";
    public static final String textContent = "textContent";
}
