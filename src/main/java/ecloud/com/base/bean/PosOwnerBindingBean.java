/*
 * Holds four string values of an owner binding; each getter returns an empty string for null.
 * Unlike the other beans here it does not extend BaseBean, so it does not gain Serializable from
 * that class.
 */
package ecloud.com.base.bean;

public class PosOwnerBindingBean {
    public String acqInsCode;
    public String merId;
    public String reserve;
    public String token;

    public String getAcqInsCode() {
        return acqInsCode == null ? "" : acqInsCode;
    }

    public String getMerId() {
        return merId == null ? "" : merId;
    }

    public String getReserve() {
        return reserve == null ? "" : reserve;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setAcqInsCode(String acqInsCode) {
        this.acqInsCode = acqInsCode;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
