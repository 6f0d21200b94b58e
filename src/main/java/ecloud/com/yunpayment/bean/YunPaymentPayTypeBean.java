/*
 * Holds one payment choice for display: its name, an integer type code and a checked flag, with a
 * null name read back as "".
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

public class YunPaymentPayTypeBean extends BaseBean {
    public String payName;
    public int payType;
    public boolean isCheck;

    public String getPayName() {
        return payName == null ? "" : payName;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * The accessor pair isCheck/setCheck wraps the field isCheck, and the flag is false until set.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
