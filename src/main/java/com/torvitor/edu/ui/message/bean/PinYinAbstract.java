/*
 * Abstract base that holds a single pinyin string behind a getter and setter.
 */
package com.torvitor.edu.ui.message.bean;

public abstract class PinYinAbstract {
    String  Pinyin;

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }
}
