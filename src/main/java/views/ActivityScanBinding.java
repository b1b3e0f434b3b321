/*
 * Keeps references to the views of the backup Wi-Fi result screen: the success and failure parts,
 * several kinds of loading indicator and the network texts. All of them are given once to the
 * constructor, and getRoot() returns the root LinearLayout.
 */
package views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

import design.toall.ataseye.view.AdaptiveDotLoadingView;

/**
 * View binding of the backup Wi-Fi result screen (layout 2131427384), written by hand.
 */
public final class ActivityScanBinding {
    public final LinearLayout root;
    public final ImageView scanOk;
    public final ImageView scanningDotGif;
    public final LinearLayout scanFail;
    public final AdaptiveDotLoadingView dotsLoader;
    public final SpinKitView scanning;
    public final TextView tryLater;
    public final TextView scanWifiName;
    public final TextView scanWifiInfo;

    /**
     * Arguments go by position: root, scanOk, scanningDotGif, scanFail, dotsLoader and scanning,
     * then tryLater, scanWifiName and scanWifiInfo. The three TextViews are adjacent, so swapping
     * them still compiles but binds the wrong text.
     */
    public ActivityScanBinding(LinearLayout root, ImageView scanOk, ImageView scanningDotGif,
                               LinearLayout scanFail, AdaptiveDotLoadingView dotsLoader,
                               SpinKitView scanning, TextView tryLater, TextView scanWifiName,
                               TextView scanWifiInfo) {
        this.root = root;
        this.scanOk = scanOk;
        this.scanningDotGif = scanningDotGif;
        this.scanFail = scanFail;
        this.dotsLoader = dotsLoader;
        this.scanning = scanning;
        this.tryLater = tryLater;
        this.scanWifiName = scanWifiName;
        this.scanWifiInfo = scanWifiInfo;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
