/*
 * Holds the string fields of one payment flow entry. Five getters map null to an empty string, but
 * getPaymentItemNo and getYaoyaoItemNo return the field as stored, so those two can return null.
 */
package ecloud.com.base.bean;

public class YunPaymentFlowBean extends BaseBean {

    public String billKey;
    public String categoryType;
    public String cityName;
    public String paymentItemCode;
    public String paymentItemName;
    public String paymentItemNo;
    public String yaoyaoItemNo;

    public String getBillKey() {
        return billKey == null ? "" : billKey;
    }

    public String getCategoryType() {
        return categoryType == null ? "" : categoryType;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public String getPaymentItemCode() {
        return paymentItemCode == null ? "" : paymentItemCode;
    }

    public String getPaymentItemName() {
        return paymentItemName == null ? "" : paymentItemName;
    }

    /**
     * Not null-safe, unlike getPaymentItemName above; check for null before using the result.
     */
    public String getPaymentItemNo() {
        return paymentItemNo;
    }

    /**
     * Returns null when unset, whereas ChargeRecordDetailsBean.getYaoyaoItemNo returns an empty
     * string in that case, so a null copied from here into that bean reads back there as an empty
     * string.
     */
    public String getYaoyaoItemNo() {
        return yaoyaoItemNo;
    }

    public void setBillKey(String billKey) {
        this.billKey = billKey;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPaymentItemCode(String paymentItemCode) {
        this.paymentItemCode = paymentItemCode;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    public void setYaoyaoItemNo(String yaoyaoItemNo) {
        this.yaoyaoItemNo = yaoyaoItemNo;
    }

}
