/*
 * Serializable pair of strings, a file string and its type, both null until their setters are
 * called.
 */
package design.toall.ataseye.bean;

import java.io.Serializable;

public class SelectFileBean implements Serializable {
    String fileString;
    String type;

    public String getFileString() {
        return fileString;
    }

    public String getType() {
        return type;
    }

    public void setFileString(String fileString) {
        this.fileString = fileString;
    }

    public void setType(String type) {
        this.type = type;
    }
}
