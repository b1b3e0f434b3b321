/*
 * Serializable snapshot of SD card use: used and total size as longs plus counts of pictures and
 * videos.
 */
package design.toall.ataseye.bean;

import java.io.Serializable;

public class SdInfoBean implements Serializable {
    private long useSize;
    private long totalSize;
    private int picNum;
    private int videoNum;

    /**
     * Leaves all four values at 0 for callers that fill them through the setters.
     */
    public SdInfoBean (){

    }

    public int getPicNum() {
        return picNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getUseSize() {
        return useSize;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUseSize(long useSize) {
        this.useSize = useSize;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Takes used size before total size; both are long, so passing them in the wrong order still
     * compiles.
     */
    public SdInfoBean(long useSize, long totalSize, int picNum,int videoNum){
        this.useSize=useSize;
        this.totalSize=totalSize;
        this.picNum=picNum;
        this.videoNum=videoNum;
    }
}
