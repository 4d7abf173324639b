package com.youth.banner.listener;

/**
 * Stand-in for the banner library (com.youth.banner, not served): a tap on the page at position.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
