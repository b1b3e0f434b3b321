/*
 * Keeps references to the account screen's views: its root, the avatar image, the tappable rows
 * and the texts that show account values. The screen can then fill and wire them without looking
 * them up again, and getRoot() returns the root.
 */
package viewbinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import design.toall.ataseye.view.CircleImageView;
import design.toall.ataseye.view.CustomLayout;

/**
 * View binding of layout mine (MineActivity), written by hand in place of the generated class.
 */
public final class MineBinding {
    public final LinearLayout rootView;
    public final CircleImageView avatar;
    public final LinearLayout avatarRow;
    public final LinearLayout phoneRow;
    public final LinearLayout passwordRow;
    public final LinearLayout wechatRow;
    public final LinearLayout uidRow;
    public final LinearLayout wechatBindRow;
    public final CustomLayout logoutRow;
    public final TextView wechatText;
    public final TextView nicknameRow;
    public final TextView phoneText;
    public final TextView accountRow;
    public final TextView nicknameText;
    public final TextView versionText;

    /**
     * Arguments are stored by position in the fields of the same name. The rows are LinearLayouts
     * except logoutRow, which is a CustomLayout. nicknameRow and accountRow are TextViews like the
     * value texts, so the views passed must have exactly these types. Because ten TextViews sit
     * side by side in the list, swapping two of them still compiles but fills the wrong text.
     */
    public MineBinding(LinearLayout rootView, CircleImageView avatar, LinearLayout avatarRow, LinearLayout phoneRow,
                       LinearLayout passwordRow, LinearLayout wechatRow, LinearLayout uidRow, LinearLayout wechatBindRow,
                       CustomLayout logoutRow, TextView wechatText, TextView nicknameRow, TextView phoneText,
                       TextView accountRow, TextView nicknameText, TextView versionText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarRow = avatarRow;
        this.phoneRow = phoneRow;
        this.passwordRow = passwordRow;
        this.wechatRow = wechatRow;
        this.uidRow = uidRow;
        this.wechatBindRow = wechatBindRow;
        this.logoutRow = logoutRow;
        this.wechatText = wechatText;
        this.nicknameRow = nicknameRow;
        this.phoneText = phoneText;
        this.accountRow = accountRow;
        this.nicknameText = nicknameText;
        this.versionText = versionText;
    }

    /**
     * Returns the same LinearLayout that is kept in rootView.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
