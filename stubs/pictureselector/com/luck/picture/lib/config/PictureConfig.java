// Stand-in for PictureSelector 2 (com.luck.picture.lib, not served here): selection settings.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /**
     * 多选
     */
    public static final int MULTIPLE = 2;
}
