package design.toall.ataseye.bean;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class ConnectBluetoothBean {
    //设备
    private BleDevice device;
    private boolean isCheck;

    public ConnectBluetoothBean (BleDevice device){
        this.device=device;
        this.isCheck=false;
    }

    /**
     * Two beans are equal when their devices report the same BLE address; the check flag is
     * ignored. Anything but a ConnectBluetoothBean is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConnectBluetoothBean)) {
            return false;
        }
        BleDevice otherDevice = ((ConnectBluetoothBean)obj).device;

        return device.getBleAddress().equals(otherDevice.getBleAddress());
    }

    @Override
    public int hashCode() {
        return device.getBleAddress().hashCode();
    }

    public BleDevice getDevice() {
        return device;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }
}
