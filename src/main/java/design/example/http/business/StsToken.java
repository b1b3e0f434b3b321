/*
 * Holds a set of credential strings: access key id, secret, security token and an expiration. They
 * are stored and returned without parsing or checks. toString writes out all four values verbatim,
 * so any place that prints or logs the object shows them.
 */
package design.example.http.business;

import java.io.Serializable;

public class StsToken implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Kept as a plain string; nothing here parses it or compares it with the current time.
     */
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, for example StsToken{accessKeyId='null', ...} for a
        // freshly built instance.
        return "StsToken{" +
                "accessKeyId='" + accessKeyId + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", securityToken='" + securityToken + '\'' +
                ", expiration='" + expiration + '\'' +
                '}';
    }
}
