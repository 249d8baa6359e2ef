// Stand-in for the EaseUI 3.x chat kit (on top of the Hyphenate chat SDK, never published to a
// registry): avatar look (shape, border, corner radius); 0 means "keep the view's default".
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    private int avatarShape;
    private int avatarBorderWidth;
    private int avatarBorderColor;
    private int avatarRadius;

    public int getAvatarShape() {
        return avatarShape;
    }

    public int getAvatarBorderWidth() {
        return avatarBorderWidth;
    }

    public int getAvatarBorderColor() {
        return avatarBorderColor;
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }
}
