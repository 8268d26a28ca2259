package com.youth.banner.listener;

/** Stand-in for the banner library (not served by any registry), written from the old code's calls. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
