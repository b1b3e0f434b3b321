/*
 * Pairs a UserLoginInfo with a token string in one serializable object. Both start null, and the
 * setters store the references unchanged.
 */
package design.example.http.business;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private UserLoginInfo appUserModel;
    private String token;

    public UserLoginInfo getAppUserModel() {
        return appUserModel;
    }

    public String getToken() {
        return token;
    }

    public void setAppUserModel(UserLoginInfo appUserModel) {
        this.appUserModel = appUserModel;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
