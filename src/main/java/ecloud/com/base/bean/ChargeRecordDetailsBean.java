/*
 * Holds the details of one charge or payment record as public fields with getters and setters.
 * Most getters return the stored value as is, so unset strings read as null and unset numbers as
 * 0. Six getters (canal, cityName, payAcqInsCode, payMerId, paymentBizType, yaoyaoItemNo) instead
 * turn null into an empty string. No method validates, converts or links fields, so related values
 * such as payAmount and payAmountNum stay consistent only if whoever fills the bean keeps them so.
 */
package ecloud.com.base.bean;

public class ChargeRecordDetailsBean extends BaseBean {

    /**
     * The timestamps createTime, payOrderTime, tranDate, updateTime and payAcceptTime are
     * primitive long, so an absent value reads as 0 and cannot be told apart from a real zero;
     * code that reads the public fields directly also bypasses the null-to-empty mapping of the
     * null-safe getters.
     */
    public long   createTime;
    public String id;
    public String invoiceCode;
    public String invoiceInformation;
    public long   payOrderTime;
    public long   tranDate;
    public long   updateTime;
    public String uuid;
    public String paymentMerchantNo;
    public String paymentItemName;
    public String paymentItemNo;
    public String cashierType;
    public String curryNo;
    public String channel;
    /**
     * payAmount and billAmount are text; payAmountNum further down is a separate int, and setting
     * one never updates the other, e.g. setPayAmount("12.50") leaves getPayAmountNum() at whatever
     * it was, 0 by default.
     */
    public String payAmount;
    /**
     * status is an int with no range check; a record built without it reports 0.
     */
    public int    status;
    public String orderNo;
    public String merOrderNo;
    public String cityName;
    public String paymentOrderNo;
    public String paymentBusinessCode;
    public String payOrderNo;
    /**
     * merOrderDate is a String while tranDate is a long, so the two date-like fields need
     * different handling.
     */
    public String merOrderDate;
    public String paymentBizType;
    public String billAmount;
    public String billFlag;
    public String billInfo;
    public String billKey;
    public String billName;
    public String billNo;
    public String payType;
    public String sourceType;
    public String payMerId;
    public String payAcqInsCode;
    public String yaoyaoItemNo;
    public String payAcceptNo;
    public String mark;
    public long   payAcceptTime;
    public String canal;
    /**
     * payAmountNum and payMonth are plain ints with no bounds check, so any int, including a
     * negative one, is accepted by their setters.
     */
    public int    payAmountNum;
    public int    payMonth;

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillFlag() {
        return billFlag;
    }

    public String getBillInfo() {
        return billInfo;
    }

    public String getBillKey() {
        return billKey;
    }

    public String getBillName() {
        return billName;
    }

    public String getBillNo() {
        return billNo;
    }

    /**
     * Null-safe: an unset or null canal is returned as an empty string, so callers may call string
     * methods on the result without a null check.
     */
    public String getCanal() {
        return canal == null ? "" : canal;
    }

    public String getCashierType() {
        return cashierType;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Like getCanal, maps a null city name to an empty string; e.g. after setCityName(null),
     * getCityName().length() is 0.
     */
    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurryNo() {
        return curryNo;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceInformation() {
        return invoiceInformation;
    }

    public String getMark() {
        return mark;
    }

    public String getMerOrderDate() {
        return merOrderDate;
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAcceptNo() {
        return payAcceptNo;
    }

    public long getPayAcceptTime() {
        return payAcceptTime;
    }

    /**
     * Returns an empty string when payAcqInsCode is null, unlike getPayAmount just below, which
     * passes null through.
     */
    public String getPayAcqInsCode() {
        return payAcqInsCode == null ? "" : payAcqInsCode;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public int getPayAmountNum() {
        return payAmountNum;
    }

    /**
     * Null-safe like getPayAcqInsCode: a null payMerId reads as an empty string.
     */
    public String getPayMerId() {
        return payMerId == null ? "" : payMerId;
    }

    public int getPayMonth() {
        return payMonth;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public long getPayOrderTime() {
        return payOrderTime;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * Null-safe; a null paymentBizType becomes "", whereas getPaymentBusinessCode below returns
     * null unchanged.
     */
    public String getPaymentBizType() {
        return paymentBizType == null ? "" : paymentBizType;
    }

    public String getPaymentBusinessCode() {
        return paymentBusinessCode;
    }

    public String getPaymentItemName() {
        return paymentItemName;
    }

    public String getPaymentItemNo() {
        return paymentItemNo;
    }

    public String getPaymentMerchantNo() {
        return paymentMerchantNo;
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public long getTranDate() {
        return tranDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Null-safe; a null yaoyaoItemNo comes back as an empty string.
     */
    public String getYaoyaoItemNo() {
        return yaoyaoItemNo == null ? "" : yaoyaoItemNo;
    }

    /**
     * Setters store the argument as given, with no trimming or checks; passing null is allowed and
     * shows up as null or "" depending on whether the matching getter is null-safe.
     */
    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public void setBillFlag(String billFlag) {
        this.billFlag = billFlag;
    }

    public void setBillInfo(String billInfo) {
        this.billInfo = billInfo;
    }

    public void setBillKey(String billKey) {
        this.billKey = billKey;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * setCanal(null) reads back as "" through getCanal, but as null through the public canal
     * field.
     */
    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setCashierType(String cashierType) {
        this.cashierType = cashierType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurryNo(String curryNo) {
        this.curryNo = curryNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setInvoiceInformation(String invoiceInformation) {
        this.invoiceInformation = invoiceInformation;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMerOrderDate(String merOrderDate) {
        this.merOrderDate = merOrderDate;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayAcceptNo(String payAcceptNo) {
        this.payAcceptNo = payAcceptNo;
    }

    /**
     * Time setters take any long, including negative values; no ordering between createTime,
     * updateTime and payAcceptTime is enforced.
     */
    public void setPayAcceptTime(long payAcceptTime) {
        this.payAcceptTime = payAcceptTime;
    }

    public void setPayAcqInsCode(String payAcqInsCode) {
        this.payAcqInsCode = payAcqInsCode;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayAmountNum(int payAmountNum) {
        this.payAmountNum = payAmountNum;
    }

    public void setPayMerId(String payMerId) {
        this.payMerId = payMerId;
    }

    public void setPayMonth(int payMonth) {
        this.payMonth = payMonth;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayOrderTime(long payOrderTime) {
        this.payOrderTime = payOrderTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPaymentBizType(String paymentBizType) {
        this.paymentBizType = paymentBizType;
    }

    public void setPaymentBusinessCode(String paymentBusinessCode) {
        this.paymentBusinessCode = paymentBusinessCode;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    public void setPaymentMerchantNo(String paymentMerchantNo) {
        this.paymentMerchantNo = paymentMerchantNo;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * setStatus accepts any int; the bean defines no set of valid status codes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTranDate(long tranDate) {
        this.tranDate = tranDate;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setYaoyaoItemNo(String yaoyaoItemNo) {
        this.yaoyaoItemNo = yaoyaoItemNo;
    }

}
