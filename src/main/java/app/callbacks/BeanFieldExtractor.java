/*
 * Maps a bean to one of its fields for use as a Function: type 0 reads a JavaDeviceBean's device
 * number, and any other type reads a WifiBean's level.
 */
package app.callbacks;

import design.example.http.business.JavaDeviceBean;
import design.toall.ataseye.bean.WifiBean;

import java.util.function.Function;

public final class BeanFieldExtractor implements Function {
    public final int _type;

    public BeanFieldExtractor(final int type) {
        _type = type;
    }

    @Override
    public Object apply(Object t) {
        switch (_type) {
            case 0: return ((JavaDeviceBean) t).getDeviceNo();
            default: return ((WifiBean) t).getLevel();
        }
    }
}
