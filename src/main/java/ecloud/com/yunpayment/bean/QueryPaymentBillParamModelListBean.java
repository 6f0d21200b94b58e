/*
 * Carries one bill-query parameter description: its name and description text, list-box options,
 * length limits and a set of integer codes, each exposed through a getter and setter over a public
 * field. Getters return fields as stored, except description and listBoxOptions, which return an
 * empty string in place of null. No method checks or links any two fields.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

public class QueryPaymentBillParamModelListBean extends BaseBean {

    /**
     * Public fields can be read and written directly, which bypasses the setters and the
     * null-to-empty defaulting in the two String getters.
     */
    public String description;
    public int filedNum;
    public int filedType;
    public int inputType;
    /**
     * isNull and isScan are plain ints with no mapping to boolean here, and an unset one reads 0.
     */
    public int isNull;
    public int isScan;
    public int keyboardType;
    public String listBoxOptions;
    public int maxFieldLength;
    public int minFieldLength;
    public String name;
    public int paymentItemId;
    public int priorLevel;
    public int selectParamId;
    public int showLevel;
    public int type;

    /**
     * A null description comes back as "", so text built from it needs no null check, while the
     * field itself keeps the null.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public int getFiledNum() {
        return filedNum;
    }

    public int getFiledType() {
        return filedType;
    }

    public int getInputType() {
        return inputType;
    }

    public int getIsNull() {
        return isNull;
    }

    public int getIsScan() {
        return isScan;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public String getListBoxOptions() {
        return listBoxOptions == null ? "" : listBoxOptions;
    }

    /**
     * Min and max lengths are stored independently. Nothing here enforces min <= max or a
     * non-negative value, and both read 0 when never set.
     */
    public int getMaxFieldLength() {
        return maxFieldLength;
    }

    public int getMinFieldLength() {
        return minFieldLength;
    }

    /**
     * Unlike description, name is returned as stored and may be null.
     */
    public String getName() {
        return name;
    }

    public int getPaymentItemId() {
        return paymentItemId;
    }

    public int getPriorLevel() {
        return priorLevel;
    }

    public int getSelectParamId() {
        return selectParamId;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFiledNum(int filedNum) {
        this.filedNum = filedNum;
    }

    public void setFiledType(int filedType) {
        this.filedType = filedType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setIsNull(int isNull) {
        this.isNull = isNull;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setListBoxOptions(String listBoxOptions) {
        this.listBoxOptions = listBoxOptions;
    }

    public void setMaxFieldLength(int maxFieldLength) {
        this.maxFieldLength = maxFieldLength;
    }

    public void setMinFieldLength(int minFieldLength) {
        this.minFieldLength = minFieldLength;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentItemId(int paymentItemId) {
        this.paymentItemId = paymentItemId;
    }

    public void setPriorLevel(int priorLevel) {
        this.priorLevel = priorLevel;
    }

    public void setSelectParamId(int selectParamId) {
        this.selectParamId = selectParamId;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
