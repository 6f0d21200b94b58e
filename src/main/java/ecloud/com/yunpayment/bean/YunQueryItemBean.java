/*
 * Describes one payment item: its business, category, company and bank codes, status and
 * timestamps, plus three lists of parameter and field models, each with a getter and setter. Every
 * getter returns its field unchanged, with no null defaulting, and every setter assigns what it is
 * given. Many fields are typed Object, so they hold whatever value is assigned, and callers must
 * test and cast before use. The queryPaymentBillParamModelList entries are
 * QueryPaymentBillParamModelListBean, whose paymentItemId is an int like this class's own.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

public class YunQueryItemBean extends BaseBean {

    /**
     * Int fields such as businessFlow, isAppoint, operator, paymentItemId and status read 0 when
     * never set, which can't be told apart from an explicit 0.
     */
    public int businessFlow;
    /**
     * Object-typed fields keep the runtime type of whatever was assigned, with no conversion here.
     * getBusinessSubCode may return a String, a number or null, so code reading it must check with
     * instanceof before casting.
     */
    public Object businessSubCode;
    public Object categoryChildrenId;
    public Object categoryChildrenName;
    public String categoryId;
    public Object categoryName;
    public String categoryType;
    public Object cebPaymentName;
    public String companyId;
    public String companyName;
    public Object customerWritable;
    public Object description;
    /**
     * The field name starts with get, so its accessors come out as getGetInvoiceDescription and
     * setGetInvoiceDescription.
     */
    public Object getInvoiceDescription;
    public int isAppoint;
    public Object isShowChannel;
    public Object isUploadAreaCode;
    public Object merchantNo;
    public int operator;
    public String paymentBusinessCode;
    public String paymentConstraint;
    public String paymentItemCode;
    public int paymentItemId;
    public String paymentItemName;
    public String paymentItemNo;
    public Object pictureUrl;
    public Object printAddress;
    public String proxyBankCode;
    public Object proxyBankName;
    public String queryBusinessCode;
    public int status;
    public Object typeSheb;
    /**
     * updatedAt and createdAt are Strings, not date types, so ordering or comparing them depends
     * on whatever format they were set with.
     */
    public String updatedAt;
    /**
     * The three lists hold different element types and are independent of each other. Each is null
     * until set, and none is created here.
     */
    public List<CreatePaymentBillParamsModelBean> createPaymentBillParamsModelList;
    public List<PaymentBillFieldsInfoModelList> paymentBillFieldsInfoModelList;
    public List<QueryPaymentBillParamModelListBean> queryPaymentBillParamModelList;
    /**
     * createdAt is declared after the lists, though its accessors sit in alphabetical order with
     * the rest.
     */
    public String createdAt;

    public int getBusinessFlow() {
        return businessFlow;
    }

    public Object getBusinessSubCode() {
        return businessSubCode;
    }

    public Object getCategoryChildrenId() {
        return categoryChildrenId;
    }

    public Object getCategoryChildrenName() {
        return categoryChildrenName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public Object getCebPaymentName() {
        return cebPaymentName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Returns the stored list reference itself, so adding or removing entries through the result
     * changes this bean's list.
     */
    public List<CreatePaymentBillParamsModelBean> getCreatePaymentBillParamsModelList() {
        return createPaymentBillParamsModelList;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getCustomerWritable() {
        return customerWritable;
    }

    /**
     * description is an Object here, unlike the String description in
     * QueryPaymentBillParamModelListBean, so it can't be used as text without a check and cast.
     */
    public Object getDescription() {
        return description;
    }

    public Object getGetInvoiceDescription() {
        return getInvoiceDescription;
    }

    /**
     * isAppoint is an int flag with no mapping of its values here.
     */
    public int getIsAppoint() {
        return isAppoint;
    }

    public Object getIsShowChannel() {
        return isShowChannel;
    }

    public Object getIsUploadAreaCode() {
        return isUploadAreaCode;
    }

    public Object getMerchantNo() {
        return merchantNo;
    }

    public int getOperator() {
        return operator;
    }

    public List<PaymentBillFieldsInfoModelList> getPaymentBillFieldsInfoModelList() {
        return paymentBillFieldsInfoModelList;
    }

    public String getPaymentBusinessCode() {
        return paymentBusinessCode;
    }

    public String getPaymentConstraint() {
        return paymentConstraint;
    }

    public String getPaymentItemCode() {
        return paymentItemCode;
    }

    public int getPaymentItemId() {
        return paymentItemId;
    }

    public String getPaymentItemName() {
        return paymentItemName;
    }

    public String getPaymentItemNo() {
        return paymentItemNo;
    }

    public Object getPictureUrl() {
        return pictureUrl;
    }

    public Object getPrintAddress() {
        return printAddress;
    }

    public String getProxyBankCode() {
        return proxyBankCode;
    }

    public Object getProxyBankName() {
        return proxyBankName;
    }

    public String getQueryBusinessCode() {
        return queryBusinessCode;
    }

    /**
     * Its elements are QueryPaymentBillParamModelListBean, whose getDescription and
     * getListBoxOptions already default null to "".
     */
    public List<QueryPaymentBillParamModelListBean> getQueryPaymentBillParamModelList() {
        return queryPaymentBillParamModelList;
    }

    public int getStatus() {
        return status;
    }

    public Object getTypeSheb() {
        return typeSheb;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBusinessFlow(int businessFlow) {
        this.businessFlow = businessFlow;
    }

    public void setBusinessSubCode(Object businessSubCode) {
        this.businessSubCode = businessSubCode;
    }

    public void setCategoryChildrenId(Object categoryChildrenId) {
        this.categoryChildrenId = categoryChildrenId;
    }

    public void setCategoryChildrenName(Object categoryChildrenName) {
        this.categoryChildrenName = categoryChildrenName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setCebPaymentName(Object cebPaymentName) {
        this.cebPaymentName = cebPaymentName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show through this bean.
     */
    public void setCreatePaymentBillParamsModelList(List<CreatePaymentBillParamsModelBean> createPaymentBillParamsModelList) {
        this.createPaymentBillParamsModelList = createPaymentBillParamsModelList;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerWritable(Object customerWritable) {
        this.customerWritable = customerWritable;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setGetInvoiceDescription(Object getInvoiceDescription) {
        this.getInvoiceDescription = getInvoiceDescription;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public void setIsShowChannel(Object isShowChannel) {
        this.isShowChannel = isShowChannel;
    }

    public void setIsUploadAreaCode(Object isUploadAreaCode) {
        this.isUploadAreaCode = isUploadAreaCode;
    }

    public void setMerchantNo(Object merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    /**
     * Keeps the given reference, so the caller and this bean share one list.
     */
    public void setPaymentBillFieldsInfoModelList(List<PaymentBillFieldsInfoModelList> paymentBillFieldsInfoModelList) {
        this.paymentBillFieldsInfoModelList = paymentBillFieldsInfoModelList;
    }

    public void setPaymentBusinessCode(String paymentBusinessCode) {
        this.paymentBusinessCode = paymentBusinessCode;
    }

    public void setPaymentConstraint(String paymentConstraint) {
        this.paymentConstraint = paymentConstraint;
    }

    public void setPaymentItemCode(String paymentItemCode) {
        this.paymentItemCode = paymentItemCode;
    }

    /**
     * Takes an int, so a String id from YunOrderCreateNeedBean must be parsed before it can be
     * set, for example "42" to 42 via Integer.parseInt.
     */
    public void setPaymentItemId(int paymentItemId) {
        this.paymentItemId = paymentItemId;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    public void setPictureUrl(Object pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPrintAddress(Object printAddress) {
        this.printAddress = printAddress;
    }

    public void setProxyBankCode(String proxyBankCode) {
        this.proxyBankCode = proxyBankCode;
    }

    public void setProxyBankName(Object proxyBankName) {
        this.proxyBankName = proxyBankName;
    }

    public void setQueryBusinessCode(String queryBusinessCode) {
        this.queryBusinessCode = queryBusinessCode;
    }

    /**
     * Shares the list the same way as the other list setters, and passing null clears it.
     */
    public void setQueryPaymentBillParamModelList(List<QueryPaymentBillParamModelListBean> queryPaymentBillParamModelList) {
        this.queryPaymentBillParamModelList = queryPaymentBillParamModelList;
    }

    /**
     * status is stored as given, with no range or allowed-value check here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeSheb(Object typeSheb) {
        this.typeSheb = typeSheb;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
