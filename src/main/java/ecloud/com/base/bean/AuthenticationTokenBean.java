/*
 * Carries one trust token; getTrustToken turns a null or unset token into an empty string.
 */
package ecloud.com.base.bean;

public class AuthenticationTokenBean extends BaseBean {
    public String trustToken;

    public String getTrustToken() {
        return trustToken == null ? "" : trustToken;
    }

    public void setTrustToken(String trustToken) {
        this.trustToken = trustToken;
    }

}
