/*
 * Confirming the logout dialog sends the logout request, and ResultCallback kind 0 handles its
 * answer with this listener as target; cancelling does nothing.
 */
package app.activity;

import api.ApiClient;
import app.dialog.ConfirmDialog;

import design.toall.ataseye.my.MineActivity;

public final class LogoutListener implements ConfirmDialog.ConfirmListener {

    public final MineActivity activity;

    public LogoutListener(MineActivity context) {
        this.activity = context;
    }

    @Override
    public final void onConfirm() {
        ApiClient.getInstance().api.loginOut().enqueue(new ResultCallback(0, this));
    }

    @Override
    public final void onCancel() {

    }

}
