// Stand-in for Banner 1.4 (com.youth.banner, not served here): told which page of a Banner was
// tapped (0-based, in the order of the images given to the Banner).
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
