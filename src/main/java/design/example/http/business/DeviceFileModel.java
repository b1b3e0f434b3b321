/*
 * Describes one file by name, a type string, an int saveLocal, an int type and a selection flag,
 * and its identity is tied to the file name.
 */
package design.example.http.business;

import java.io.Serializable;
import java.util.Objects;

public class DeviceFileModel implements Serializable {
    private String fileName;

    private String fileType;

    private int saveLocal;

    private int type;

    /**
     * The selection flag plays no part in equality, so changing it leaves a model's place in a set
     * or map unchanged.
     */
    private boolean isSelect;

    public DeviceFileModel(){

    }

    /**
     * Equality uses fileName alone. A model whose fileName is null equals nothing, not even
     * itself, and nothing but a DeviceFileModel is equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (getFileName()==null || !(obj instanceof DeviceFileModel)){
            return false;
        }
        DeviceFileModel model= (DeviceFileModel) obj;
        return getFileName().equals(model.fileName);
    }

    /**
     * Hashes fileName only, matching equals. A null name hashes to 0, which is harmless because
     * such a model equals nothing.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(fileName);
    }


    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored int despite the is-prefix, so the result is not a boolean.
     */
    public int isSaveLocal() {
        return saveLocal;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setSaveLocal(int saveLocal) {
        this.saveLocal = saveLocal;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeviceFileModel(String fileName) {
        this.fileName=fileName;
    }
}
