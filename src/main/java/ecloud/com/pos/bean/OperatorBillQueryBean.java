package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

/**
 * Same page shape as MsgQueryBean, but here the list accessors are named after their field,
 * operBills.
 */
public class OperatorBillQueryBean extends BaseBean {
    public int count;
    public int pageNum;
    public List<OperBillsBean> operBills;

    public int getCount() {
        return count;
    }

    /**
     * Null when no list was set, so a missing list differs from an empty page.
     */
    public List<OperBillsBean> getOperBills() {
        return operBills;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOperBills(List<OperBillsBean> operBills) {
        this.operBills = operBills;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Unlike MsgsData, this entry type extends BaseBean. Every field is a String, including id and
     * both times, so any numeric or date use needs parsing first.
     */
    public static class OperBillsBean extends BaseBean{

        public String billFlag;
        public String billInfo;
        public String billKey;
        public String billName;
        public String createTime;
        public String id;
        public String memo;
        public String paymentItemName;
        public String paymentItemNo;
        public String status;
        public String updateTime;
        public String userPhone;
        public String uuid;

        /**
         * No getter in this class substitutes "" for null. Callers get the raw field value, null
         * included.
         */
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

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getMemo() {
            return memo;
        }

        public String getPaymentItemName() {
            return paymentItemName;
        }

        public String getPaymentItemNo() {
            return paymentItemNo;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUuid() {
            return uuid;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setPaymentItemName(String paymentItemName) {
            this.paymentItemName = paymentItemName;
        }

        public void setPaymentItemNo(String paymentItemNo) {
            this.paymentItemNo = paymentItemNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
