/*
 * Gathers every view of the live control screen in final public fields so the activity and its
 * helpers share one set of references. The constructor only stores what it is given, in parameter
 * order, and does no lookup, so the caller finds each view and must pass it in the matching slot.
 * Many slots share a type, such as the ImageViews from coverImage to muteIcon, so a swap still
 * compiles and only shows up at run time as the wrong view reacting.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;

import design.toall.ataseye.view.BorderImageView;
import design.toall.ataseye.view.JoystickView;
import design.toall.ataseye.view.SbLayout;
import design.toall.ataseye.view.SwipeDirectionView;

/**
 * View binding of the live control screen (layout 2131427361), built by ControlActivity.createContentView.
 */
public final class ControlViews {
    /**
     * Returned by getRoot. rootLayout below is a separate field, and nothing here makes the two
     * the same view.
     */
    public final ConstraintLayout root;
    public final TextView guideHintText;
    public final TextView guideAnchorText;
    public final LinearLayout collapsedMenu;
    public final ConstraintLayout controlPanel;
    public final ImageView coverImage;
    public final ImageView headerButton;
    /**
     * Several indicators come in pairs with a Small twin (battery, charge, SD card, Wi-Fi and the
     * users list). The class keeps the two as independent views, so a state shown in both places
     * has to be set on each of them.
     */
    public final ImageView batteryLevel;
    public final ImageView batteryLevelSmall;
    public final ImageView panelToggle;
    public final ImageView chargeIcon;
    public final ImageView chargeIconSmall;
    public final ImageView talkButton;
    public final ImageView usersButton;
    public final ImageView lampIcon;
    public final ImageView audioButton;
    public final ImageView extraButton;
    public final ImageView modeIcon;
    public final ImageView expandIcon;
    public final ImageView captureButton;
    public final ImageView recordIcon;
    public final ImageView sdCardIcon;
    public final ImageView sdCardIconSmall;
    public final ImageView latestPhoto;
    public final ImageView startButton;
    public final ImageView shutterButton;
    public final ImageView wifiIcon;
    public final ImageView wifiIconSmall;
    public final ImageView muteIcon;
    /**
     * A Lottie view. Playing, pausing and choosing the animation are left to the code that uses
     * this field.
     */
    public final LottieAnimationView guideAnimation;
    /**
     * JoystickView, SbLayout, SwipeDirectionView and BorderImageView are the app's own view
     * classes; this binding only holds them and calls none of their methods.
     */
    public final JoystickView joystick;
    public final LinearLayout recordBar;
    public final TextView recordLabel;
    /**
     * The step groups (four, four side, five and six) are held as separate LinearLayouts with no
     * order kept here, so any step sequence lives in the code that uses them.
     */
    public final LinearLayout stepFiveGroup;
    public final LinearLayout stepFourGroup;
    public final LinearLayout stepFourSideGroup;
    public final LinearLayout lampGroup;
    public final LinearLayout optionsGroup;
    public final LinearLayout expandedMenu;
    public final LinearLayout stepSixGroup;
    public final SbLayout usersPanel;
    public final LinearLayout actionGroup;
    public final ConstraintLayout rootLayout;
    /**
     * Typed as plain View, as is hintIcon, so only View methods reach it without a cast.
     */
    public final View guideMask;
    public final RecyclerView usersList;
    public final RecyclerView usersListSmall;
    /**
     * A FrameLayout, so whatever it shows is a child view added at run time rather than a field of
     * this class.
     */
    public final FrameLayout remoteVideoContainer;
    public final ShadowLayout shadowButton;
    public final BorderImageView photoPreview;
    public final ImageView photoPreviewIcon;
    public final LinearLayout verticalModeBackground;
    public final TextView hintText;
    public final TextView deviceNameText;
    public final TextView skipGuideText;
    public final LinearLayout horizontalModeBackground;
    public final TextView guideText;
    /**
     * The off and on mute backgrounds are separate LinearLayouts. Showing one and hiding the other
     * is left to the caller, since nothing here links them.
     */
    public final LinearLayout muteOffBackground;
    public final LinearLayout muteOnBackground;
    public final TextView recordTimeText;
    public final TextView tipText;
    public final View hintIcon;
    public final SwipeDirectionView swipeView;

    /**
     * Each parameter is assigned to the field of the same name with no check, so a null passed in
     * stays null in the final field. For example, passing batteryLevelSmall in the batteryLevel
     * slot compiles, and later updates meant for the large icon land on the small one.
     */
    public ControlViews(ConstraintLayout root,
            TextView guideHintText,
            TextView guideAnchorText,
            LinearLayout collapsedMenu,
            ConstraintLayout controlPanel,
            ImageView coverImage,
            ImageView headerButton,
            ImageView batteryLevel,
            ImageView batteryLevelSmall,
            ImageView panelToggle,
            ImageView chargeIcon,
            ImageView chargeIconSmall,
            ImageView talkButton,
            ImageView usersButton,
            ImageView lampIcon,
            ImageView audioButton,
            ImageView extraButton,
            ImageView modeIcon,
            ImageView expandIcon,
            ImageView captureButton,
            ImageView recordIcon,
            ImageView sdCardIcon,
            ImageView sdCardIconSmall,
            ImageView latestPhoto,
            ImageView startButton,
            ImageView shutterButton,
            ImageView wifiIcon,
            ImageView wifiIconSmall,
            ImageView muteIcon,
            LottieAnimationView guideAnimation,
            JoystickView joystick,
            LinearLayout recordBar,
            TextView recordLabel,
            LinearLayout stepFiveGroup,
            LinearLayout stepFourGroup,
            LinearLayout stepFourSideGroup,
            LinearLayout lampGroup,
            LinearLayout optionsGroup,
            LinearLayout expandedMenu,
            LinearLayout stepSixGroup,
            SbLayout usersPanel,
            LinearLayout actionGroup,
            ConstraintLayout rootLayout,
            View guideMask,
            RecyclerView usersList,
            RecyclerView usersListSmall,
            FrameLayout remoteVideoContainer,
            ShadowLayout shadowButton,
            BorderImageView photoPreview,
            ImageView photoPreviewIcon,
            LinearLayout verticalModeBackground,
            TextView hintText,
            TextView deviceNameText,
            TextView skipGuideText,
            LinearLayout horizontalModeBackground,
            TextView guideText,
            LinearLayout muteOffBackground,
            LinearLayout muteOnBackground,
            TextView recordTimeText,
            TextView tipText,
            View hintIcon,
            SwipeDirectionView swipeView) {
        this.root = root;
        this.guideHintText = guideHintText;
        this.guideAnchorText = guideAnchorText;
        this.collapsedMenu = collapsedMenu;
        this.controlPanel = controlPanel;
        this.coverImage = coverImage;
        this.headerButton = headerButton;
        this.batteryLevel = batteryLevel;
        this.batteryLevelSmall = batteryLevelSmall;
        this.panelToggle = panelToggle;
        this.chargeIcon = chargeIcon;
        this.chargeIconSmall = chargeIconSmall;
        this.talkButton = talkButton;
        this.usersButton = usersButton;
        this.lampIcon = lampIcon;
        this.audioButton = audioButton;
        this.extraButton = extraButton;
        this.modeIcon = modeIcon;
        this.expandIcon = expandIcon;
        this.captureButton = captureButton;
        this.recordIcon = recordIcon;
        this.sdCardIcon = sdCardIcon;
        this.sdCardIconSmall = sdCardIconSmall;
        this.latestPhoto = latestPhoto;
        this.startButton = startButton;
        this.shutterButton = shutterButton;
        this.wifiIcon = wifiIcon;
        this.wifiIconSmall = wifiIconSmall;
        this.muteIcon = muteIcon;
        this.guideAnimation = guideAnimation;
        this.joystick = joystick;
        this.recordBar = recordBar;
        this.recordLabel = recordLabel;
        this.stepFiveGroup = stepFiveGroup;
        this.stepFourGroup = stepFourGroup;
        this.stepFourSideGroup = stepFourSideGroup;
        this.lampGroup = lampGroup;
        this.optionsGroup = optionsGroup;
        this.expandedMenu = expandedMenu;
        this.stepSixGroup = stepSixGroup;
        this.usersPanel = usersPanel;
        this.actionGroup = actionGroup;
        this.rootLayout = rootLayout;
        this.guideMask = guideMask;
        this.usersList = usersList;
        this.usersListSmall = usersListSmall;
        this.remoteVideoContainer = remoteVideoContainer;
        this.shadowButton = shadowButton;
        this.photoPreview = photoPreview;
        this.photoPreviewIcon = photoPreviewIcon;
        this.verticalModeBackground = verticalModeBackground;
        this.hintText = hintText;
        this.deviceNameText = deviceNameText;
        this.skipGuideText = skipGuideText;
        this.horizontalModeBackground = horizontalModeBackground;
        this.guideText = guideText;
        this.muteOffBackground = muteOffBackground;
        this.muteOnBackground = muteOnBackground;
        this.recordTimeText = recordTimeText;
        this.tipText = tipText;
        this.hintIcon = hintIcon;
        this.swipeView = swipeView;
    }

    /**
     * Gives root, the first constructor argument, and never rootLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
