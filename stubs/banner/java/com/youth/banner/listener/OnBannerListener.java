// Stand-in for Banner 1.4.x (com.youth.banner, not served): called members only.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
