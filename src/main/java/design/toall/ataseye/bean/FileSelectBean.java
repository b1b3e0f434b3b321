/*
 * Holds a file name and a check flag for one selectable file, and is Serializable. Two beans
 * compare equal by file name alone, so sets and list lookups treat same-named files as one.
 */
package design.toall.ataseye.bean;

import java.io.Serializable;

public class FileSelectBean implements Serializable {
    private String fileName;
    private boolean isCheck;

    public FileSelectBean (){
    }

    public FileSelectBean (String name){
        this.fileName=name;
        this.isCheck=false;
    }

    /**
     * The check flag plays no part in equality or in hashCode, so toggling it never moves a bean
     * in a hash set.
     */
    @Override
    public boolean equals(Object obj) {

        String otherName = ((FileSelectBean)obj).fileName;

        return getFileName().equals(otherName);
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int hashCode() {

        return getFileName().hashCode();
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
