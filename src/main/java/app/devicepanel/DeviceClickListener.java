/*
 * Passes a click from a device row's view to MainActivity.onDeviceItemClick together with the bean
 * it was bound with. The adapter creates two of these per device row, with type 0 and type 1; each
 * branch of the switch does the same thing, so the activity has only the view argument to tell the
 * two apart.
 */
package app.devicepanel;

import android.view.View;

import design.example.http.business.JavaDeviceBean;

public final class DeviceClickListener implements View.OnClickListener {
    public final int type;
    public final DeviceListAdapter adapter;
    public final JavaDeviceBean bean;

    public DeviceClickListener(DeviceListAdapter deviceListAdapter, JavaDeviceBean javaDeviceBean, int type) {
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
                // activity is looked up on the adapter when the click happens; a null activity at
                // that moment throws NullPointerException.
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
