/*
 * Holds one page of records from a list response: a total count, the page number and the record
 * rows. Each row is a RecordsBean of public fields with getters and setters. Its String getters
 * turn null into an empty string, and its int getters return 0 for a value never set. The outer
 * getters do no such masking, so getRecords returns null when no list was set.
 */
package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

public class ChargeRecordBean extends BaseBean {


    /**
     * Kept as an int, so getCount and getPageNum return 0 until set, and a caller cannot tell that
     * apart from a real zero.
     */
    public int count;
    public int pageNum;
    /**
     * Not copied on get or set, so the caller and the bean share the same list object.
     */
    public List<RecordsBean> records;

    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One record row. The fields are public, so code that reads a field directly, such as
     * record.billName, bypasses the null-to-empty getters and can still see null.
     */
    public static class RecordsBean extends BaseBean {

        public String id;
        public String channel;
        public int status;
        public String cashierType;
        public String paymentItemNo;
        public String paymentItemName;
        public String paymentMerchantNo;
        public String payAcqInsCode;
        public String payMerId;
        public String merOrderNo;
        public String payOrderNo;
        public String merOrderDate;
        public String payAmount;
        public String payOrderTime;
        public String payAcceptNo;
        public String payAcceptTime;
        /**
         * createTime, updateTime and tranDate are int fields, so any value placed in them must lie
         * between -2,147,483,648 and 2,147,483,647.
         */
        public int createTime;
        public int updateTime;
        public String paymentOrderNo;
        public String billKey;
        public String billName;
        public String curryNo;
        public String invoiceCode;
        public String invoiceInformation;
        public String mark;
        public String sourceType;
        public String uuid;
        public String payType;
        public int payMonth;
        /**
         * payAmount is kept as a String and payAmountNum as an int; the bean never derives either
         * one from the other.
         */
        public int payAmountNum;
        public String billInfo;
        public String orderNo;
        public int tranDate;
        public String billFlag;
        public String paymentBusinessCode;
        public String billNo;
        public String billAmount;

        public String getId() {
            // Returns "" for a null id, so a record whose id was never set gives "" rather than
            // null. Every String getter in this class follows the same rule.
            return id == null ? "" : id;
        }

        public String getChannel() {
            return channel == null ? "" : channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getStatus() {
            // status has no null case, so an unset status reads as 0.
            return status;
        }

        public String getCashierType() {
            return cashierType == null ? "" : cashierType;
        }

        public String getPaymentItemNo() {
            return paymentItemNo == null ? "" : paymentItemNo;
        }

        public String getPaymentItemName() {
            return paymentItemName == null ? "" : paymentItemName;
        }

        public String getPaymentMerchantNo() {
            return paymentMerchantNo == null ? "" : paymentMerchantNo;
        }

        public String getPayAcqInsCode() {
            return payAcqInsCode == null ? "" : payAcqInsCode;
        }

        public String getPayMerId() {
            return payMerId == null ? "" : payMerId;
        }

        public String getMerOrderNo() {
            return merOrderNo == null ? "" : merOrderNo;
        }

        public String getPayOrderNo() {
            return payOrderNo == null ? "" : payOrderNo;
        }

        public String getMerOrderDate() {
            return merOrderDate == null ? "" : merOrderDate;
        }

        public String getPayAmount() {
            // Returns the amount as stored text, with no parsing or formatting; a null becomes "".
            return payAmount == null ? "" : payAmount;
        }

        public String getPayOrderTime() {
            return payOrderTime == null ? "" : payOrderTime;
        }

        public String getPayAcceptNo() {
            return payAcceptNo == null ? "" : payAcceptNo;
        }

        public String getPayAcceptTime() {
            return payAcceptTime == null ? "" : payAcceptTime;
        }

        public int getCreateTime() {
            // Returns the raw int, so an unset time reads as 0.
            return createTime;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public String getPaymentOrderNo() {
            return paymentOrderNo == null ? "" : paymentOrderNo;
        }

        public String getBillKey() {
            return billKey == null ? "" : billKey;
        }

        public String getBillName() {
            return billName == null ? "" : billName;
        }

        public String getCurryNo() {
            return curryNo == null ? "" : curryNo;
        }

        public String getInvoiceCode() {
            return invoiceCode == null ? "" : invoiceCode;
        }

        public String getInvoiceInformation() {
            return invoiceInformation == null ? "" : invoiceInformation;
        }

        public String getMark() {
            return mark == null ? "" : mark;
        }

        public String getSourceType() {
            return sourceType == null ? "" : sourceType;
        }

        public String getUuid() {
            return uuid == null ? "" : uuid;
        }

        public String getPayType() {
            return payType == null ? "" : payType;
        }

        public int getPayMonth() {
            // An unset month count reads as 0, the same as an explicit zero.
            return payMonth;
        }

        public int getPayAmountNum() {
            return payAmountNum;
        }

        public String getBillInfo() {
            return billInfo == null ? "" : billInfo;
        }

        public String getOrderNo() {
            return orderNo == null ? "" : orderNo;
        }

        public int getTranDate() {
            // Returns tranDate as an int here, whereas ChargeStatisticsItemBean holds its tranDate
            // as a String.
            return tranDate;
        }

        public String getBillFlag() {
            return billFlag == null ? "" : billFlag;
        }

        public String getPaymentBusinessCode() {
            return paymentBusinessCode == null ? "" : paymentBusinessCode;
        }

        public String getBillNo() {
            return billNo == null ? "" : billNo;
        }

        public String getBillAmount() {
            // Like payAmount, billAmount stays text; only a null value is replaced, by "".
            return billAmount == null ? "" : billAmount;
        }

        public void setId(String id) {
            // Setters store the value as given, null included. The empty-string fallback comes
            // from the getters, not the setters.
            this.id = id;
        }

        public void setStatus(int status) {
            // Any int is accepted; the setter checks no range of status values.
            this.status = status;
        }

        public void setCashierType(String cashierType) {
            this.cashierType = cashierType;
        }

        public void setPaymentItemNo(String paymentItemNo) {
            this.paymentItemNo = paymentItemNo;
        }

        public void setPaymentItemName(String paymentItemName) {
            this.paymentItemName = paymentItemName;
        }

        public void setPaymentMerchantNo(String paymentMerchantNo) {
            this.paymentMerchantNo = paymentMerchantNo;
        }

        public void setPayAcqInsCode(String payAcqInsCode) {
            this.payAcqInsCode = payAcqInsCode;
        }

        public void setPayMerId(String payMerId) {
            this.payMerId = payMerId;
        }

        public void setMerOrderNo(String merOrderNo) {
            this.merOrderNo = merOrderNo;
        }

        public void setPayOrderNo(String payOrderNo) {
            this.payOrderNo = payOrderNo;
        }

        public void setMerOrderDate(String merOrderDate) {
            this.merOrderDate = merOrderDate;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayOrderTime(String payOrderTime) {
            this.payOrderTime = payOrderTime;
        }

        public void setPayAcceptNo(String payAcceptNo) {
            this.payAcceptNo = payAcceptNo;
        }

        public void setPayAcceptTime(String payAcceptTime) {
            this.payAcceptTime = payAcceptTime;
        }

        public void setCreateTime(int createTime) {
            // No conversion is applied here; the caller must already hold the value as an int.
            this.createTime = createTime;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setPaymentOrderNo(String paymentOrderNo) {
            this.paymentOrderNo = paymentOrderNo;
        }

        public void setBillKey(String billKey) {
            this.billKey = billKey;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public void setCurryNo(String curryNo) {
            this.curryNo = curryNo;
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

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayMonth(int payMonth) {
            this.payMonth = payMonth;
        }

        public void setPayAmountNum(int payAmountNum) {
            // Sets only the int amount; payAmount keeps whatever text it had.
            this.payAmountNum = payAmountNum;
        }

        public void setBillInfo(String billInfo) {
            this.billInfo = billInfo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setTranDate(int tranDate) {
            this.tranDate = tranDate;
        }

        public void setBillFlag(String billFlag) {
            this.billFlag = billFlag;
        }

        public void setPaymentBusinessCode(String paymentBusinessCode) {
            this.paymentBusinessCode = paymentBusinessCode;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setBillAmount(String billAmount) {
            // Storing null here makes getBillAmount return "" while the public field itself stays
            // null.
            this.billAmount = billAmount;
        }
    }
}
