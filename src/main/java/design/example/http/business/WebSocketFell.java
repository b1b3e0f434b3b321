/*
 * Mutable data holder pairing an int type and did with a list of SensorListBean entries, each
 * carrying an int cid, a name and a string-to-string data map; it has no logic beyond get and set.
 */
package design.example.http.business;

import java.util.List;
import java.util.Map;

public class WebSocketFell {

    private int type;
    private int did;
    /**
     * The field name starts with a capital letter while its accessors are getSensorList and
     * setSensorList; null until set.
     */
    private List<SensorListBean> SensorList;

    public int getType() {
        return type;
    }

    public int getDid() {
        return did;
    }

    public List<SensorListBean> getSensorList() {
        return SensorList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setSensorList(List<SensorListBean> SensorList) {
        this.SensorList = SensorList;
    }

    public static class SensorListBean {

        private int cid;
        private String name;
        /**
         * Keys and values are both strings, so each reading stays text until a caller converts it;
         * the map reference is stored as given, not copied.
         */
        private Map<String, String> data;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public Map<String, String> getData() {
            return data;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setData(Map<String, String> data) {
            this.data = data;
        }

    }
}
