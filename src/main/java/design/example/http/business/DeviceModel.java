/*
 * Describes a device model by name, an mcuVersion string, a socVersion string and a list of
 * components. Each component has a name, a status and int cid, did, type and no. Nothing here is
 * computed, and each getter returns the stored value.
 */
package design.example.http.business;

import java.io.Serializable;
import java.util.List;

public class DeviceModel implements Serializable {

    private String name;

    /**
     * The field name starts with a capital C, so setComponents can assign it without this because
     * the parameter differs in case.
     */
    private List<ComponentsBean> Components;

    private String mcuVersion;

    private String socVersion;


    public List<ComponentsBean> getComponents() {
        return Components;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public String getName() {
        return name;
    }

    public String getSocVersion() {
        return socVersion;
    }

    /**
     * Stores the given list itself, so the caller's later changes show through getComponents.
     */
    public void setComponents(List<ComponentsBean> components) {
        Components = components;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocVersion(String socVersion) {
        this.socVersion = socVersion;
    }

    /**
     * The class is static and Serializable, which Java serialization needs for each list element
     * when a DeviceModel is serialized. equals is not overridden, so components with equal values
     * stay distinct in sets.
     */
    public static class ComponentsBean implements Serializable {
        private String name;
        private int cid;

        private int did;
        private int type;

        private String status;

        private int no;

        public int getCid() {
            return cid;
        }

        public int getDid() {
            return did;
        }

        public String getName() {
            return name;
        }

        public int getNo() {
            return no;
        }

        public String getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
