// Stand-in for PictureSelector 2 (com.luck.picture.lib, not served here): one chosen media file,
// with its file path and MIME type (e.g. "image/jpeg").
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
