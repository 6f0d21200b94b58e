/*
 * Holds a user's name, role, certification flag, session id, JWT, token, merNo, merName and uuid
 * with plain accessors. Only getName and getSessionId are null-safe and return an empty string;
 * the other string getters can return null.
 */
package ecloud.com.base.bean;

public class UserBean extends BaseBean {

    public String name;
    /**
     * role is an int and certification a boolean, so unset values read as 0 and false and cannot
     * be told apart from values set explicitly to those.
     */
    public int    role;
    public boolean certification;
    public String sessionId;
    /**
     * jwtToken and token are separate fields; setting one leaves the other untouched.
     */
    public String jwtToken;

    public String merNo;
    public String merName;
    public String uuid;
    public String token;

    public String getJwtToken() {
        return jwtToken;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getRole() {
        return role;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
