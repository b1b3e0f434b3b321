/*
 * Holds one notice message: text in two variants, a title pair, a source, a go-to string, a type
 * and read and share states. Equality and hashing depend on id alone, so two notices with the same
 * id count as one even if readState differs. That lets a set or list lookup find a notice after
 * its read state changes. Unlike several neighbouring beans, it does not implement Serializable.
 */
package design.example.http.business;

import java.util.Objects;

public class NoticeBean {

    private String createTime;
    private String id;
    private String msgContent;
    private String msgContentEn;
    private String msgGoTo;
    private String msgSource;
    private String msgTitle;
    private String msgTitleEn;
    /**
     * An Integer that may be null, unlike readState and shareOpt, which are primitives and read 0
     * when unset.
     */
    private Integer msgType;
    private int readState;
    private int shareOpt;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a NoticeBean.
        if (o == null || getClass() != o.getClass()) return false;
        NoticeBean that = (NoticeBean) o;
        // Both ids null counts as equal, so two notices that were never given an id are treated as
        // duplicates.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null id, matching equals, which treats all null-id
        // notices as one.
        return Objects.hashCode(id);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgContentEn() {
        return msgContentEn;
    }

    public String getMsgGoTo() {
        return msgGoTo;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgTitleEn() {
        return msgTitleEn;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public int getReadState() {
        return readState;
    }

    public int getShareOpt() {
        return shareOpt;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgContentEn(String msgContentEn) {
        this.msgContentEn = msgContentEn;
    }

    public void setMsgGoTo(String msgGoTo) {
        this.msgGoTo = msgGoTo;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgTitleEn(String msgTitleEn) {
        this.msgTitleEn = msgTitleEn;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public void setShareOpt(int shareOpt) {
        this.shareOpt = shareOpt;
    }
}
