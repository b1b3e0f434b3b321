/*
 * A single click listener class serves several screens, choosing its action by the integer kind
 * given at construction. Each branch of onClick casts target and argument to the types that branch
 * expects. Confirm and input dialogs use it to notify their listener and then close. Adapters use
 * it to forward clicks to their activity. The music list uses it to make a single selection and
 * report the chosen audio. Any other kind opens the code-entry screen from the bind-phone screen.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.activity.RequestCallback;
import app.adapter.BaseListAdapter;
import api.ApiClient;
import app.devicepanel.DeviceListAdapter;
import app.devicepanel.WifiSetAdapter;
import org.greenrobot.eventbus.EventBus;
import design.example.http.business.AudioVo;
import design.example.http.business.NoticeBean;
import design.toall.ataseye.device.MusicListActivity;
import design.toall.ataseye.login.BindPhoneActivity;
import design.toall.ataseye.login.InputCodeActivity;
import design.toall.base.BaseEventBean;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The caller must pair kind with matching target and argument objects, because a mismatched
     * pair only fails with a ClassCastException when the view is clicked.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The dialog is dismissed whether or not a listener is set.
                ConfirmDialog dialog = (ConfirmDialog) target;
                TextView confirmText = (TextView) argument;
                ConfirmDialog.ConfirmListener confirmListener = dialog.listener;
                if (confirmListener != null) {
                    confirmText.getText().toString();
                    confirmListener.onConfirm();
                }
                dialog.dismiss();
                break;
            case 1:
                InputDialog dialog2 = (InputDialog) target;
                EditText editText = (EditText) argument;
                // The listener receives the field's current text as a string, then the dialog
                // closes even if no listener was set.
                InputDialog.InputListener inputListener = dialog2.listener;
                if (inputListener != null) {
                    inputListener.onConfirm(editText.getText().toString());
                }
                dialog2.dismiss();
                break;
            case 2:
                DeviceListAdapter deviceListAdapter = (DeviceListAdapter) target;
                deviceListAdapter.activity.onShareClick((NoticeBean) argument, view);
                break;
            case 3:
                WifiSetAdapter wifiSetAdapter = (WifiSetAdapter) target;
                wifiSetAdapter.activity.onWifiActionClick(view, (String) argument);
                break;
            case 4:
                // Here target is the clicked row's holder and argument is the list adapter.
                BaseViewHolder holder = (BaseViewHolder)target;
                BaseListAdapter listAdapter = (BaseListAdapter)argument;
                int indexPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is detached or its position is still pending, so
                // returning here avoids reading the data list at index -1.
                if (indexPosition==RecyclerView.NO_POSITION){return;}
                if (listAdapter.holder == null) return;
                MusicListActivity musicListActivity = (MusicListActivity) listAdapter.holder.activity;
                // Clearing every item before checking the clicked one keeps a single selection.
                // Clicking row 2 of four leaves only index 2 checked.
                for (Object bean : musicListActivity.adapter.data) {
                    ((AudioVo) bean).setCheck(false);
                }
                ((AudioVo) musicListActivity.adapter.data.get(indexPosition)).setCheck(true);
                musicListActivity.adapter.refresh();
                String caseId = ((AudioVo) musicListActivity.adapter.data.get(indexPosition)).getId();
                ArrayList<String> liststr=new ArrayList<String>();
                liststr.add(caseId);
                // The chosen id is sent as a one-element list, and the reply is handled by
                // RequestCallback kind 7 with the music list activity.
                ApiClient.getInstance().api.changeUserAudio(liststr)       .enqueue(new RequestCallback(7, musicListActivity));
                // Subscribers on the default bus get event code 432 carrying the selected audio's
                // address.
                EventBus.getDefault().post(new BaseEventBean<>(432,
                        ((AudioVo) musicListActivity.adapter
                                .data.get(indexPosition))
                        .getAudioAddress()));
                break;
            // Every kind other than 0 to 4 lands here, so target must be a BindPhoneActivity.
            default:
                BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) target;
                // The click does nothing unless the submit button carries a tag under this key.
                if (bindPhoneActivity.binding.submitButton.getTag(2131231461) != null) {
                    Bundle toCodeBundle = new Bundle();
                    toCodeBundle.putString("phone", bindPhoneActivity.binding.phoneEdit.getText().toString());
                    // The next screen gets the typed phone number, type 4, and the argument
                    // string.
                    toCodeBundle.putInt("type", 4);
                    toCodeBundle.putString("wechat", (String) argument);
                    bindPhoneActivity.startActivitySafely(InputCodeActivity.class, toCodeBundle);
                }
        }
    }
}
