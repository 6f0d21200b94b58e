/*
 * Holds one payment option: a name, an int pay-type code and a checked flag.
 */
package ecloud.com.payment.bean;

import ecloud.com.base.bean.BaseBean;

public class PaymentPayTypeBean extends BaseBean {

    public String payName;
    public int payType;
    public boolean isCheck;

    public String getPayName() {
        return payName == null ? "" : payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * The accessors follow JavaBean boolean naming for a property called check; the field defaults
     * to false.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
