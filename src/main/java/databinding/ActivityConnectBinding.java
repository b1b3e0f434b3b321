/*
 * Holds the provisioning screen's views, stored from the constructor in a fixed order, with one
 * view looked up from the root. Several fields point at the same view, so a change made through
 * one name shows through the other. ViewRunnable's failed state uses resultIcon, statusView,
 * loadingLayout, resultLayout, deviceImage and statusText.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

import design.toall.ataseye.R;
import design.toall.ataseye.view.DotLoadingView;

/**
 * View binding of the Wi-Fi provisioning screen (layout 2131427359), written by hand. Some views
 * are read under two names: resultIcon is resultImage, dotLoading is loadingView.
 */
public final class ActivityConnectBinding {
    public final LinearLayout root;
    public final ImageView resultImage;
    public final ImageView resultIcon;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView deviceImage;
    public final LinearLayout resultLayout;
    public final View loadingLayout;
    public final DotLoadingView statusView;
    public final DotLoadingView loadingView;
    public final DotLoadingView dotLoading;
    public final SpinKitView loadingSpinner;
    public final SpinKitView secondSpinner;
    public final SpinKitView thirdSpinner;
    public final TextView actionText;
    public final TextView connectText;
    public final TextView tipText;
    public final TextView statusText;

    public ActivityConnectBinding(LinearLayout root, ImageView firstImage, ImageView secondImage,
                                  ImageView thirdImage, ImageView fourthImage, ImageView fifthImage,
                                  ImageView sixthImage, LinearLayout contentLayout,
                                  DotLoadingView firstDots, DotLoadingView secondDots,
                                  SpinKitView firstSpinner, SpinKitView secondSpinner,
                                  SpinKitView thirdSpinner, TextView firstText, TextView secondText,
                                  TextView thirdText, TextView fourthText) {
        this.root = root;
        this.resultImage = firstImage;
        // resultImage and resultIcon are the same ImageView, so setting an image through either
        // one replaces what the other shows.
        this.resultIcon = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.deviceImage = sixthImage;
        // contentLayout is stored as resultLayout, the layout shown once binding ends.
        this.resultLayout = contentLayout;
        // This is the only view found by id. root must contain it; otherwise loadingLayout is null
        // and any caller that hides it gets a NullPointerException.
        this.loadingLayout = root.findViewById(R.id.connect_loading_layout);
        // statusView is the first dot view, separate from the second one.
        this.statusView = firstDots;
        this.loadingView = secondDots;
        // loadingView and dotLoading both hold secondDots.
        this.dotLoading = secondDots;
        this.loadingSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.actionText = firstText;
        this.connectText = secondText;
        this.tipText = thirdText;
        this.statusText = fourthText;
    }

    public LinearLayout getRoot() {
        return root;
    }
}
