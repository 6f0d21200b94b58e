/*
 * Holds one field description for a payment item, tied to it by paymentItemId; accessors pass
 * values through, and the int ids read 0 when unset.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * 服务合同相关
 */
public class PaymentBillFieldsInfoModelList extends BaseBean {
    public String fieldInfo;
    public int fieldInfoId;
    public int paymentItemId;

    public String getFieldInfo() {
        return fieldInfo;
    }

    public void setFieldInfo(String fieldInfo) {
        this.fieldInfo = fieldInfo;
    }

    public int getFieldInfoId() {
        return fieldInfoId;
    }

    public void setFieldInfoId(int fieldInfoId) {
        this.fieldInfoId = fieldInfoId;
    }

    public int getPaymentItemId() {
        return paymentItemId;
    }

    public void setPaymentItemId(int paymentItemId) {
        this.paymentItemId = paymentItemId;
    }
}
