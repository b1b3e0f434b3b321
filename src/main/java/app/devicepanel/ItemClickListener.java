/*
 * Sends row clicks to the adapter's MainActivity: types 0 and 1 treat item as a JavaDeviceBean and
 * call onDeviceItemClick, and any other type treats it as a NoticeBean and calls onShareClick,
 * each with the clicked view.
 */
package app.devicepanel;

import android.view.View;

import design.example.http.business.JavaDeviceBean;
import design.example.http.business.NoticeBean;

// Shared click listener; type selects whether the item is a device or a notice
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceListAdapter adapter;
    public final Object item;

    public ItemClickListener(DeviceListAdapter deviceListAdapter, Object item, int type) {
        this.type = type;
        this.adapter = deviceListAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // item must match type or the cast throws ClassCastException when clicked; the adapter
        // pairs notices with type 2. activity is read here, at click time, not at construction.
        switch (this.type) {
            case 0:
                DeviceListAdapter deviceListAdapter = this.adapter;
                JavaDeviceBean javaDeviceBean = (JavaDeviceBean) this.item;
                deviceListAdapter.activity.onDeviceItemClick(javaDeviceBean, view);
                return;
            case 1:
                DeviceListAdapter deviceListAdapter2 = this.adapter;
                JavaDeviceBean javaDeviceBean2 = (JavaDeviceBean) this.item;
                deviceListAdapter2.activity.onDeviceItemClick(javaDeviceBean2, view);
                return;
            default:
                DeviceListAdapter deviceListAdapter3 = this.adapter;
                NoticeBean noticeBean = (NoticeBean) this.item;
                deviceListAdapter3.activity.onShareClick(noticeBean, view);
                return;
        }
    }
}
