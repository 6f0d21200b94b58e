/*
 * Holds one bill row with public fields for serial number, account, amounts, customer and contract
 * text, dates, five extra text fields and a selection flag. Every String getter turns null into an
 * empty string so values can be shown without null checks, while the two Object pay dates and the
 * flag come back as stored. Setters store values unchanged, and writes straight to the public
 * fields are seen by the getters too.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * 账单实体
 */

public class BillQueryResultDataModelListBean extends BaseBean {
        /**
         * Defaults to false; read through isCheck and written through setCheck.
         */
        public boolean isCheck;
        public String serialNumber;
        public String account;

        /**
         * Typed Object, so these two dates get no empty-string fallback and their getters may
         * return null.
         */
        public Object payBeginDate;
        public Object payEndDate;
        /**
         * Money values are kept as text, so sums or comparisons need parsing first.
         */
        public String balance;  //剩余金额
        public String originalCustomerName; //合同号
        public String payAmount;
        public String customerName;  //公司名字
        public String beginDate;
        public String endDate;
        public String contractNo; //合同编号
        public String filed1; // 业务标识号
        public String filed2; //中标公司
        public String filed3;  //合同名称
        public String filed4; //付款日期
        public String filed5;

        /**
         * Returns "" for null, so a missing account and an empty one look the same to callers.
         */
        public String getAccount() {
            return account == null ? "" : account;
        }

        /**
         * Accepts null; the getter masks it.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        public String getBalance() {
            return balance == null ? "" : balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getOriginalCustomerName() {
            return originalCustomerName == null ? "" : originalCustomerName;
        }

        public void setOriginalCustomerName(String originalCustomerName) {
            this.originalCustomerName = originalCustomerName;
        }

        public String getPayAmount() {
            return payAmount == null ? "" : payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getCustomerName() {
            return customerName == null ? "" : customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        /**
         * Dates here are plain strings, returned as "" when unset rather than parsed.
         */
        public String getBeginDate() {
            return beginDate == null ? "" : beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate == null ? "" : endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getContractNo() {
            return contractNo == null ? "" : contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        /**
         * Same null-to-empty rule as the other String getters.
         */
        public String getFiled1() {
            return filed1 == null ? "" : filed1;
        }

        public void setFiled1(String filed1) {
            this.filed1 = filed1;
        }

        public String getFiled2() {
            return filed2 == null ? "" : filed2;
        }

        public void setFiled2(String filed2) {
            this.filed2 = filed2;
        }

        public String getFiled3() {
            return filed3 == null ? "" : filed3;
        }

        public void setFiled3(String filed3) {
            this.filed3 = filed3;
        }

        public String getFiled4() {
            return filed4 == null ? "" : filed4;
        }

        public void setFiled4(String filed4) {
            this.filed4 = filed4;
        }

        public String getFiled5() {
            return filed5 == null ? "" : filed5;
        }

        public void setFiled5(String filed5) {
            this.filed5 = filed5;
        }

        /**
         * Plain boolean, so there is no null case.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Returns the raw Object, possibly null.
         */
        public Object getPayBeginDate() {
            return payBeginDate;
        }

        public void setPayBeginDate(Object payBeginDate) {
            this.payBeginDate = payBeginDate;
        }

        public Object getPayEndDate() {
            return payEndDate;
        }

        public void setPayEndDate(Object payEndDate) {
            this.payEndDate = payEndDate;
        }

    /**
     * Returns "" when no serial number is set.
     */
    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
