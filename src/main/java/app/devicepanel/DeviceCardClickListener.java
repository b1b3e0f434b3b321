/*
 * Forwards a click on a device row to the adapter's MainActivity by calling onDeviceItemClick with
 * the bound bean and the clicked view. The adapter attaches it with type 0 to one view and type 1
 * to another, and both switch branches make the same call, so only the view argument tells the
 * activity which one was tapped.
 */
package app.devicepanel;

import android.view.View;

import design.example.http.business.JavaDeviceBean;

public final class DeviceCardClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceListAdapter adapter;
    public final JavaDeviceBean bean;

    public DeviceCardClickListener(DeviceListAdapter deviceListAdapter, JavaDeviceBean javaDeviceBean, int type) {
        this.type = type;
        this.adapter = deviceListAdapter;
        this.bean = javaDeviceBean;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DeviceListAdapter deviceListAdapter = this.adapter;
                JavaDeviceBean javaDeviceBean = this.bean;
                // adapter.activity is read at click time, so it must be set before the first click
                // or this throws NullPointerException.
                deviceListAdapter.activity.onDeviceItemClick(javaDeviceBean, view);
                return;
            default:
                DeviceListAdapter deviceListAdapter2 = this.adapter;
                JavaDeviceBean javaDeviceBean2 = this.bean;
                deviceListAdapter2.activity.onDeviceItemClick(javaDeviceBean2, view);
                return;
        }
    }
}
