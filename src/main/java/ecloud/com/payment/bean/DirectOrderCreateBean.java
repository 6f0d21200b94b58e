/*
 * Holds the fields of a direct order-creation result as public fields with plain getters and
 * setters. No method computes or validates anything, and setting one field never changes another.
 * Most getters return the stored value as is, so String and Object fields may come back null; only
 * getPayAcqInsCode and getPayMerId map null to an empty string. Fields typed Object take any value
 * and need a type check or cast before use.
 */
package ecloud.com.payment.bean;

import ecloud.com.base.bean.BaseBean;

public class DirectOrderCreateBean extends BaseBean {


    /**
     * Typed Object, so any kind of id can be stored; read it with an instanceof check rather than
     * assuming a number or a string.
     */
    public Object id;
    /**
     * These int fields default to 0 when never set, so a 0 cannot be told apart from a value that
     * really was zero.
     */
    public int createTime;
    public int updateTime;
    public int status;
    public int tranDate;
    /**
     * merOrderNo is typed Object while orderNo is a String; they are separate fields, and neither
     * is filled from the other.
     */
    public Object merOrderNo;
    /**
     * merOrderDate is kept as text; nothing here parses it or checks its format.
     */
    public String merOrderDate;
    public String mark;
    /**
     * These two are the only fields whose getters turn null into an empty string.
     */
    public String payAcqInsCode;
    public String payMerId;
    /**
     * Like the other Object fields, channel, paymentOrderNo and cashierType take any value with no
     * type checks.
     */
    public Object channel;
    public Object paymentOrderNo;
    public Object cashierType;
    public String orderNo;
    /**
     * Each amount appears both as text (payAmount, billAmount) and as an int (payAmountNum,
     * billAmountNum); each field is set on its own, so nothing keeps the pairs in agreement.
     */
    public String payAmount;
    public String billAmount;
    public int payAmountNum;
    public int billAmountNum;
    /**
     * billFlag is a String, not a boolean, and this class gives it no fixed set of values.
     */
    public String billFlag;
    /**
     * payMonth is an int and reads 0 when never set.
     */
    public int payMonth;
    public Object billInfo;
    public String billKey;
    public String billName;
    public Object curryNo;
    public Object billNo;
    public Object invoiceInformation;
    public Object invoiceCode;
    public String paymentItemNo;
    public String paymentItemName;
    public String payAcceptNo;
    public Object payAcceptTime;
    public Object payOrderNo;
    public Object payOrderTime;
    public Object sourceType;
    public Object payType;
    public String uuid;
    public String paymentMerchantNo;
    public Object paymentBusinessCode;
    public String paymentBizType;

    public Object getId() {
        return id;
    }

    /**
     * Stores the argument as given, null included; no setter in this class validates its input.
     */
    public void setId(Object id) {
        this.id = id;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTranDate() {
        return tranDate;
    }

    public void setTranDate(int tranDate) {
        this.tranDate = tranDate;
    }

    public Object getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(Object merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getMerOrderDate() {
        return merOrderDate;
    }

    public void setMerOrderDate(String merOrderDate) {
        this.merOrderDate = merOrderDate;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * Unlike most getters here, this returns an empty string instead of null, so its callers may
     * skip a null check.
     */
    public String getPayAcqInsCode() {
        return payAcqInsCode == null ? "" : payAcqInsCode;
    }

    public void setPayAcqInsCode(String payAcqInsCode) {
        this.payAcqInsCode = payAcqInsCode;
    }

    /**
     * Applies the same null-to-empty mapping as getPayAcqInsCode.
     */
    public String getPayMerId() {
        return payMerId == null ? "" : payMerId;
    }

    public void setPayMerId(String payMerId) {
        this.payMerId = payMerId;
    }

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public Object getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public void setPaymentOrderNo(Object paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    public Object getCashierType() {
        return cashierType;
    }

    public void setCashierType(Object cashierType) {
        this.cashierType = cashierType;
    }

    /**
     * Returns null if orderNo was never set; no empty-string default applies.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the text form unchanged; the int form comes from getPayAmountNum, which this class
     * never derives from it.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * Returns 0 when unset; setPayAmount does not update this value.
     */
    public int getPayAmountNum() {
        return payAmountNum;
    }

    public void setPayAmountNum(int payAmountNum) {
        this.payAmountNum = payAmountNum;
    }

    public int getBillAmountNum() {
        return billAmountNum;
    }

    public void setBillAmountNum(int billAmountNum) {
        this.billAmountNum = billAmountNum;
    }

    public String getBillFlag() {
        return billFlag;
    }

    public void setBillFlag(String billFlag) {
        this.billFlag = billFlag;
    }

    public int getPayMonth() {
        return payMonth;
    }

    public void setPayMonth(int payMonth) {
        this.payMonth = payMonth;
    }

    /**
     * getBillInfo returns an Object, so the caller must know or test its runtime type before using
     * it.
     */
    public Object getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(Object billInfo) {
        this.billInfo = billInfo;
    }

    public String getBillKey() {
        return billKey;
    }

    public void setBillKey(String billKey) {
        this.billKey = billKey;
    }

    public String getBillName() {
        return billName;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public Object getCurryNo() {
        return curryNo;
    }

    public void setCurryNo(Object curryNo) {
        this.curryNo = curryNo;
    }

    public Object getBillNo() {
        return billNo;
    }

    public void setBillNo(Object billNo) {
        this.billNo = billNo;
    }

    public Object getInvoiceInformation() {
        return invoiceInformation;
    }

    public void setInvoiceInformation(Object invoiceInformation) {
        this.invoiceInformation = invoiceInformation;
    }

    public Object getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(Object invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getPaymentItemNo() {
        return paymentItemNo;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    public String getPaymentItemName() {
        return paymentItemName;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public String getPayAcceptNo() {
        return payAcceptNo;
    }

    public void setPayAcceptNo(String payAcceptNo) {
        this.payAcceptNo = payAcceptNo;
    }

    public Object getPayAcceptTime() {
        return payAcceptTime;
    }

    public void setPayAcceptTime(Object payAcceptTime) {
        this.payAcceptTime = payAcceptTime;
    }

    public Object getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(Object payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public Object getPayOrderTime() {
        return payOrderTime;
    }

    public void setPayOrderTime(Object payOrderTime) {
        this.payOrderTime = payOrderTime;
    }

    public Object getSourceType() {
        return sourceType;
    }

    public void setSourceType(Object sourceType) {
        this.sourceType = sourceType;
    }

    public Object getPayType() {
        return payType;
    }

    public void setPayType(Object payType) {
        this.payType = payType;
    }

    /**
     * uuid is returned as stored; nothing here generates or checks it.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPaymentMerchantNo() {
        return paymentMerchantNo;
    }

    public void setPaymentMerchantNo(String paymentMerchantNo) {
        this.paymentMerchantNo = paymentMerchantNo;
    }

    public Object getPaymentBusinessCode() {
        return paymentBusinessCode;
    }

    public void setPaymentBusinessCode(Object paymentBusinessCode) {
        this.paymentBusinessCode = paymentBusinessCode;
    }

    public String getPaymentBizType() {
        return paymentBizType;
    }

    public void setPaymentBizType(String paymentBizType) {
        this.paymentBizType = paymentBizType;
    }
}
