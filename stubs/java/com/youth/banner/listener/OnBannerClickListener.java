// Stand-in for the banner library's OnBannerClickListener: told the clicked image, counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
