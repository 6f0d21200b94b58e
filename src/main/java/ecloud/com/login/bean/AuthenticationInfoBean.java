/*
 * Carries card info, a query id and a similarity value as strings; each getter maps a null field
 * to an empty string, so callers can skip null checks.
 */
package ecloud.com.login.bean;

import ecloud.com.base.bean.BaseBean;

public class AuthenticationInfoBean extends BaseBean {

    /**
     * The fields are public, so reading them directly bypasses the getters' null-to-empty mapping.
     */
    public String cardInfo ;
    public String queryId ;
    public String similarity ;

    public String getCardInfo() {
        return cardInfo == null ? "" : cardInfo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getQueryId() {
        return queryId == null ? "" : queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getSimilarity() {
        return similarity == null ? "" : similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
