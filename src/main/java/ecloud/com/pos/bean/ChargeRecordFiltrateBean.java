/*
 * Carries a record filter: start and end date text plus a bill name and key. Each getter returns
 * an empty string when its field is unset.
 */
package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

public class ChargeRecordFiltrateBean extends BaseBean {

    public String sDate;
    public String eDate;
    public String billName;
    public String billKey;

    public String getBillKey() {
        return billKey == null ? "" : billKey;
    }

    public void setBillKey(String billKey) {
        this.billKey = billKey;
    }

    public String getBillName() {
        return billName == null ? "" : billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    /**
     * The date is plain text. No format is checked, and nothing checks that the start comes before
     * the end.
     */
    public String getsDate() {
        return sDate == null ? "" : sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate == null ? "" : eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }
}
