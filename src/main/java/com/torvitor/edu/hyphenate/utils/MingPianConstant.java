/*
 * Attribute keys read from MingPian chat messages: a type tag plus the owner's id, head-image URL,
 * nickname and phone.
 */
package com.torvitor.edu.hyphenate.utils;

public class MingPianConstant {

    public static final String myExtType = "myExtType";
    public static final String cardOwerId = "cardOwerId";
    public static final String cardOwerHeadUrl = "cardOwerHeadUrl";

    public static final String cardOwerNickName = "cardOwerNickName";//昵称
    public static final String cardOwerPhone = "cardOwerPhone";//电话号码
}
