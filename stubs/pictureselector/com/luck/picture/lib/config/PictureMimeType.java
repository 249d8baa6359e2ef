// Stand-in for PictureSelector 2 (com.luck.picture.lib, not served here): media kinds. A kind is
// 1 for images, 2 for videos, 3 for audio.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /**
     * 只选图片
     */
    public static int ofImage() {
        return 1;
    }

    /**
     * The kind of a MIME type such as "image/jpeg": 2 for video/*, 3 for audio/*, otherwise 1.
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
