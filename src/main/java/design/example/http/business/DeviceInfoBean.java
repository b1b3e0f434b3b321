/*
 * Holds a list of sensors, each with an int cid, a name and a map from string keys to string
 * values, and sensors are identified by cid.
 */
package design.example.http.business;

import java.util.List;
import java.util.Map;

public class DeviceInfoBean {

    /**
     * Stays null until setSensorList runs, and the setter stores the given list itself, not a
     * copy.
     */
    private List<SensorListBean> SensorList;

    public List<SensorListBean> getSensorList() {
        return SensorList;
    }

    public void setSensorList(List<SensorListBean> SensorList) {
        this.SensorList = SensorList;
    }

    public static class SensorListBean {
        private int cid;
        private String name;
        private Map<String, String> data;

        /**
         * Sensors are equal when cid matches; name and data are ignored, and anything but a
         * SensorListBean is unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof SensorListBean)) {
                return false;
            }
            SensorListBean bean= (SensorListBean) o;
            return this.cid==bean.cid;
        }

        /**
         * Returns cid itself, so equal sensors share a hash. Two sensors with the same cid
         * collapse to one in a set even if their data differ.
         */
        @Override
        public int hashCode() {
            return cid;
        }

        public int getCid() {
            return cid;
        }

        public Map<String, String> getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setData(Map<String, String> data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
