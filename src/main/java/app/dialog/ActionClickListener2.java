package app.dialog;

import android.view.View;

public final class ActionClickListener2
        implements View.OnClickListener {

    public final int mode;
    public final PrivacyDialog owner;

    public ActionClickListener2(PrivacyDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                owner.controller.handleClick(view);
                break;
            default:
                owner.controller.handleClick(view);
                break;
        }
    }
}
