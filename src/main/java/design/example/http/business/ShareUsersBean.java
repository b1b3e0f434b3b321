package design.example.http.business;

import java.io.Serializable;
import java.util.Objects;

/**
 * Holds one user's display data: an id string used for identity, head image, phone, name and a
 * user flag. Equality and hashing use only agoraUid, so entries with the same agoraUid are
 * duplicates in a set or map whatever their other fields hold.
 */
public class ShareUsersBean implements Serializable {

    private String agoraUid;
    private String headImage;
    private String phone;
    /**
     * The accessors are isUser and setUser, so bean-style tools see a property named user.
     */
    private boolean user;
    private String userName;

    @Override
    public boolean equals(Object obj) {
        // Anything but a ShareUsersBean is unequal; an unset agoraUid equals only an unset one.
        return obj instanceof ShareUsersBean && Objects.equals(agoraUid, ((ShareUsersBean) obj).agoraUid);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null agoraUid, consistent with equals treating null ids
        // as equal to each other.
        return Objects.hashCode(agoraUid);
    }

    public String getAgoraUid() {
        return agoraUid;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isUser() {
        return user;
    }

    /**
     * Changing the identity field after the bean has been put in a hashed collection moves its
     * hash and breaks lookup.
     */
    public void setAgoraUid(String agoraUid) {
        this.agoraUid = agoraUid;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
