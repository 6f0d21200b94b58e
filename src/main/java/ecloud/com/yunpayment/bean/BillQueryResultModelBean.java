/*
 * Holds the result of a bill query: text about the payment item and company, display flags, one
 * nested payment-parameters bean and the list of bill rows. Unlike the row bean, these getters
 * return fields as stored, so String and Object values can be null and need checks. Many fields
 * are typed Object, so their runtime type must be checked before use. The list getter returns the
 * stored list itself, so changes through it reach this bean.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

/**
 * 账单相关实体
 */
public class BillQueryResultModelBean extends BaseBean {

    /**
     * Seven generic text slots; null until set.
     */
    public String item1;
    public String item2;
    public String item3;
    public String item4;
    public String item5;
    public String item6;
    public String item7;
    public String paymentItemCode;
    /**
     * int fields read 0 when never set, so 0 cannot be told apart from missing.
     */
    public int paymentItemId;
    public String paymentItemName;
    /**
     * Object fields hold whatever value was stored, with no typed access or default.
     */
    public Object categoryName;
    public Object openid;
    /**
     * A flag kept as a String, so compare its text rather than treat it as a boolean.
     */
    public String isPayTrustship;
    public Object paymentBillFieldsInfoModel;
    /**
     * A count kept as text; parse it before arithmetic.
     */
    public String totalNum;
    public String categoryType;
    public String billKey;
    public Object printAddress;
    public String companyId;
    public Object cebPaymentName;
    public String companyName;
    public Object companyNamePz;
    public Object companyNamePzShow;
    /**
     * Kept as an int, unlike the Object-typed isHiddenBillAmount, so it reads 0 when unset while
     * that one may be null.
     */
    public int isHiddenBillInfo;
    public Object isPaymentWithhold;
    public Object queryAcqSsn;
    public Object paymentName;
    public Object paymentNameIsShow;
    public Object isHiddenBillAmount;
    public Object token;
    /**
     * Nested parameters for this item; null until set.
     */
    public CreatePaymentBillParamsModelBean createPaymentBillParamsModel;
    /**
     * Bill rows; null until set, so check before iterating.
     */
    public List<BillQueryResultDataModelListBean> billQueryResultDataModelList;

    /**
     * Returns the field as is, with no empty-string fallback, like every getter in this class.
     */
    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    public String getItem4() {
        return item4;
    }

    public void setItem4(String item4) {
        this.item4 = item4;
    }

    public String getItem5() {
        return item5;
    }

    public void setItem5(String item5) {
        this.item5 = item5;
    }

    public String getItem6() {
        return item6;
    }

    public void setItem6(String item6) {
        this.item6 = item6;
    }

    public String getItem7() {
        return item7;
    }

    public void setItem7(String item7) {
        this.item7 = item7;
    }

    public String getPaymentItemCode() {
        return paymentItemCode;
    }

    public void setPaymentItemCode(String paymentItemCode) {
        this.paymentItemCode = paymentItemCode;
    }

    /**
     * Returns 0 if never set.
     */
    public int getPaymentItemId() {
        return paymentItemId;
    }

    public void setPaymentItemId(int paymentItemId) {
        this.paymentItemId = paymentItemId;
    }

    public String getPaymentItemName() {
        return paymentItemName;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public Object getOpenid() {
        return openid;
    }

    public void setOpenid(Object openid) {
        this.openid = openid;
    }

    /**
     * Returns the text flag unchanged; no boolean conversion.
     */
    public String getIsPayTrustship() {
        return isPayTrustship;
    }

    public void setIsPayTrustship(String isPayTrustship) {
        this.isPayTrustship = isPayTrustship;
    }

    public Object getPaymentBillFieldsInfoModel() {
        return paymentBillFieldsInfoModel;
    }

    public void setPaymentBillFieldsInfoModel(Object paymentBillFieldsInfoModel) {
        this.paymentBillFieldsInfoModel = paymentBillFieldsInfoModel;
    }

    /**
     * Returns the raw text, possibly null.
     */
    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getBillKey() {
        return billKey;
    }

    public void setBillKey(String billKey) {
        this.billKey = billKey;
    }

    public Object getPrintAddress() {
        return printAddress;
    }

    public void setPrintAddress(Object printAddress) {
        this.printAddress = printAddress;
    }

    /**
     * companyId is text, not a number, so compare it as a string.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Object getCebPaymentName() {
        return cebPaymentName;
    }

    public void setCebPaymentName(Object cebPaymentName) {
        this.cebPaymentName = cebPaymentName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Object getCompanyNamePz() {
        return companyNamePz;
    }

    public void setCompanyNamePz(Object companyNamePz) {
        this.companyNamePz = companyNamePz;
    }

    public Object getCompanyNamePzShow() {
        return companyNamePzShow;
    }

    public void setCompanyNamePzShow(Object companyNamePzShow) {
        this.companyNamePzShow = companyNamePzShow;
    }

    /**
     * Reads 0 when never set.
     */
    public int getIsHiddenBillInfo() {
        return isHiddenBillInfo;
    }

    public void setIsHiddenBillInfo(int isHiddenBillInfo) {
        this.isHiddenBillInfo = isHiddenBillInfo;
    }

    public Object getIsPaymentWithhold() {
        return isPaymentWithhold;
    }

    public void setIsPaymentWithhold(Object isPaymentWithhold) {
        this.isPaymentWithhold = isPaymentWithhold;
    }

    public Object getQueryAcqSsn() {
        return queryAcqSsn;
    }

    public void setQueryAcqSsn(Object queryAcqSsn) {
        this.queryAcqSsn = queryAcqSsn;
    }

    public Object getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(Object paymentName) {
        this.paymentName = paymentName;
    }

    public Object getPaymentNameIsShow() {
        return paymentNameIsShow;
    }

    public void setPaymentNameIsShow(Object paymentNameIsShow) {
        this.paymentNameIsShow = paymentNameIsShow;
    }

    /**
     * May be null; test the runtime type before treating it as a flag.
     */
    public Object getIsHiddenBillAmount() {
        return isHiddenBillAmount;
    }

    public void setIsHiddenBillAmount(Object isHiddenBillAmount) {
        this.isHiddenBillAmount = isHiddenBillAmount;
    }

    /**
     * Returned as the stored Object; no conversion to text.
     */
    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    /**
     * Returns the nested bean itself, so edits through it change this result.
     */
    public CreatePaymentBillParamsModelBean getCreatePaymentBillParamsModel() {
        return createPaymentBillParamsModel;
    }

    public void setCreatePaymentBillParamsModel(CreatePaymentBillParamsModelBean createPaymentBillParamsModel) {
        this.createPaymentBillParamsModel = createPaymentBillParamsModel;
    }

    public List<BillQueryResultDataModelListBean> getBillQueryResultDataModelList() {
        return billQueryResultDataModelList;
    }

    /**
     * Stores the caller's list by reference, so later changes by the caller show here.
     */
    public void setBillQueryResultDataModelList(List<BillQueryResultDataModelListBean> billQueryResultDataModelList) {
        this.billQueryResultDataModelList = billQueryResultDataModelList;
    }
}
