// A small stand-in for the youth5201314 Banner library 1.4.x (com.youth.banner), written from the
// app's callers: only the members the app uses.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
