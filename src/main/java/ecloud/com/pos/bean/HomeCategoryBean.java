/*
 * Holds one category entry. It has a payment item number and name, a city, a business type, a pay
 * mode and merchant identifiers, plus a separate group of manageType, manageName and manageImg.
 * Every String getter returns an empty string in place of null, and getManageImg returns 0 when
 * unset.
 */
package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

public class HomeCategoryBean extends BaseBean {
    /**
     * paymentItemNo, paymentItemName, paymentBizType, merchantNo, unionpayAcqInsCode and
     * unionpayMerId share their names with the PaymentFlowBean getters whose values
     * PaymentInputActivity sends in its requests.
     */
    public String paymentItemNo;
    public String paymentItemName;
    public String cityName;
    public String paymentBizType;
    public String payMode;
    public String merchantNo;
    public String unionpayAcqInsCode;
    public String unionpayMerId;
    public String yyItemNo;
    public String yyCategoryType;

    /**
     * The manage fields are independent of the payment fields above; no method sets one group from
     * the other.
     */
    public String manageType;
    public String manageName;
    /**
     * Held as an int, unlike every other field in the class.
     */
    public int manageImg;


    public String getPaymentItemNo() {
        // Returns "" when paymentItemNo is null, so a caller can put the result into a request map
        // without a null check.
        return paymentItemNo == null ? "" : paymentItemNo;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    public String getPaymentItemName() {
        return paymentItemName == null ? "" : paymentItemName;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPaymentBizType() {
        return paymentBizType == null ? "" : paymentBizType;
    }

    public void setPaymentBizType(String paymentBizType) {
        this.paymentBizType = paymentBizType;
    }

    public String getPayMode() {
        return payMode == null ? "" : payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getUnionpayAcqInsCode() {
        return unionpayAcqInsCode == null ? "" : unionpayAcqInsCode;
    }

    public void setUnionpayAcqInsCode(String unionpayAcqInsCode) {
        this.unionpayAcqInsCode = unionpayAcqInsCode;
    }

    public String getUnionpayMerId() {
        return unionpayMerId == null ? "" : unionpayMerId;
    }

    public void setUnionpayMerId(String unionpayMerId) {
        this.unionpayMerId = unionpayMerId;
    }

    public String getYyItemNo() {
        return yyItemNo == null ? "" : yyItemNo;
    }

    public void setYyItemNo(String yyItemNo) {
        this.yyItemNo = yyItemNo;
    }

    public String getYyCategoryType() {
        return yyCategoryType == null ? "" : yyCategoryType;
    }

    public void setYyCategoryType(String yyCategoryType) {
        this.yyCategoryType = yyCategoryType;
    }

    public String getManageType() {
        return manageType == null ? "" : manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public String getManageName() {
        return manageName == null ? "" : manageName;
    }

    public void setManageName(String manageName) {
        this.manageName = manageName;
    }

    public int getManageImg() {
        // An int needs no fallback; an unset value reads as 0.
        return manageImg;
    }

    public void setManageImg(int manageImg) {
        this.manageImg = manageImg;
    }
}
