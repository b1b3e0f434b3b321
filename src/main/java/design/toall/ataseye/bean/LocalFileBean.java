/*
 * Serializable record of one local file: its name, an int type and a selection flag.
 */
package design.toall.ataseye.bean;

import java.io.Serializable;
import java.util.Objects;

public class LocalFileBean implements Serializable {
    private String fileName;
    private int type;
    private boolean isSelect;

    /**
     * Equality needs the exact same class and compares only fileName, with null names matching
     * through Objects.equals. Type and the select flag are ignored, so a selected and an
     * unselected bean for the same file are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        LocalFileBean that = (LocalFileBean) object;
        return Objects.equals(fileName, that.fileName);
    }

    /**
     * Hashes the single field that equals compares, giving 0 for a null name, so equal beans share
     * a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }
}
