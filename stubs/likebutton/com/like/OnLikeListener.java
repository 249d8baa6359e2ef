// Stand-in for LikeButton (com.like, not served here): told when a LikeButton is liked or unliked
// by a tap.
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
