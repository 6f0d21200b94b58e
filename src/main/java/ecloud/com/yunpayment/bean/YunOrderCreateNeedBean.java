/*
 * Bundles the string values gathered for creating a payment order: bill amount and key, customer
 * names, contract number, item identifiers and a query sequence value, each with a getter and
 * setter. Every getter except getCityName and getPaymentBusinessCode turns a null field into an
 * empty string. A caller can therefore concatenate or compare most values without a null check.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

public class YunOrderCreateNeedBean extends BaseBean {

    /**
     * Both amounts are kept as text, with no parsing, rounding or format check here, so a value
     * like "12.50" is passed on exactly as set.
     */
    public String billAmount;
    public String billKey;
    public String billName;
    public String cityName;
    public String contractNo;
    public String customerName;
    public String originalCustomerName;
    public String payAmount;
    public String paymentBusinessCode;
    /**
     * paymentItemId is a String here but an int in QueryPaymentBillParamModelListBean and
     * YunQueryItemBean, so copying between them needs a conversion, such as String.valueOf(42)
     * giving "42".
     */
    public String paymentItemId;
    public String paymentItemName;
    public String paymentItemNo;
    public String queryAcqSsn;
    public String yaoyaoItemNo;

    public String getBillAmount() {
        return billAmount == null ? "" : billAmount;
    }

    public String getBillKey() {
        return billKey == null ? "" : billKey;
    }

    public String getBillName() {
        return billName == null ? "" : billName;
    }

    /**
     * No null default here: an unset cityName returns null, unlike the neighbouring getters.
     */
    public String getCityName() {
        return cityName;
    }

    public String getContractNo() {
        return contractNo == null ? "" : contractNo;
    }

    public String getCustomerName() {
        return customerName == null ? "" : customerName;
    }

    public String getOriginalCustomerName() {
        return originalCustomerName == null ? "" : originalCustomerName;
    }

    public String getPayAmount() {
        return payAmount == null ? "" : payAmount;
    }

    /**
     * Also returned raw, so an unset value stays null.
     */
    public String getPaymentBusinessCode() {
        return paymentBusinessCode;
    }

    public String getPaymentItemId() {
        return paymentItemId == null ? "" : paymentItemId;
    }

    public String getPaymentItemName() {
        return paymentItemName == null ? "" : paymentItemName;
    }

    public String getPaymentItemNo() {
        return paymentItemNo == null ? "" : paymentItemNo;
    }

    public String getQueryAcqSsn() {
        return queryAcqSsn == null ? "" : queryAcqSsn;
    }

    public String getYaoyaoItemNo() {
        return yaoyaoItemNo == null ? "" : yaoyaoItemNo;
    }

    /**
     * Setters store whatever they get, null included, and the null only becomes "" when read back
     * through the getter.
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillKey(String billKey) {
        this.billKey = billKey;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setOriginalCustomerName(String originalCustomerName) {
        this.originalCustomerName = originalCustomerName;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPaymentBusinessCode(String paymentBusinessCode) {
        this.paymentBusinessCode = paymentBusinessCode;
    }

    public void setPaymentItemId(String paymentItemId) {
        this.paymentItemId = paymentItemId;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    public void setQueryAcqSsn(String queryAcqSsn) {
        this.queryAcqSsn = queryAcqSsn;
    }

    public void setYaoyaoItemNo(String yaoyaoItemNo) {
        this.yaoyaoItemNo = yaoyaoItemNo;
    }
}
