/*
 * Holds the payment limits and options for one payment item: amount bounds, ratio and range
 * limits, calendar and time limits, fixed or chosen amounts, and how input is taken. Getters and
 * setters pass values through unchanged, so String and Object fields can be null while numeric
 * fields default to 0.
 */
package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * 账单相关实体
 */
public class CreatePaymentBillParamsModelBean extends BaseBean{
    public int payCondId;
    /**
     * The top bound is a long and the bottom an int, so comparisons between them widen the bottom
     * to long.
     */
    public long b2bAmountLimitTop;
    public int b2bAmountLimitBottom;
    public int paymentItemId;
    public int rangLimit;
    /**
     * Held as text, like amountLimit, so parse before comparing amounts.
     */
    public String ratioLimit;
    public String payTimeTips;
    /**
     * Calendar and time limits are untyped; null means never set, and any other value needs a type
     * check.
     */
    public Object yearLimit;
    public Object monthLimit;
    public Object weekdayLimit;
    public Object timeRangeLimit;
    public Object chooseAmount;
    public Object dayLimit;
    public Object rechargeLimit;
    public Object fixAmount;
    /**
     * Stored as Object, so reading the code needs a type check; null means it was not set.
     */
    public Object inputProperty;  //0 输入账号 1 选择账单 2 通知 3 PayType
    public Object description; //类型 0 正常 其他 弹出str
    public String amountLimit;

    /**
     * Returns 0 when never set.
     */
    public int getPayCondId() {
        return payCondId;
    }

    public void setPayCondId(int payCondId) {
        this.payCondId = payCondId;
    }

    /**
     * Returned as a long; narrowing it to int can overflow.
     */
    public long getB2bAmountLimitTop() {
        return b2bAmountLimitTop;
    }

    public void setB2bAmountLimitTop(long b2bAmountLimitTop) {
        this.b2bAmountLimitTop = b2bAmountLimitTop;
    }

    public int getB2bAmountLimitBottom() {
        return b2bAmountLimitBottom;
    }

    public void setB2bAmountLimitBottom(int b2bAmountLimitBottom) {
        this.b2bAmountLimitBottom = b2bAmountLimitBottom;
    }

    public int getPaymentItemId() {
        return paymentItemId;
    }

    public void setPaymentItemId(int paymentItemId) {
        this.paymentItemId = paymentItemId;
    }

    public int getRangLimit() {
        return rangLimit;
    }

    public void setRangLimit(int rangLimit) {
        this.rangLimit = rangLimit;
    }

    public String getRatioLimit() {
        return ratioLimit;
    }

    public void setRatioLimit(String ratioLimit) {
        this.ratioLimit = ratioLimit;
    }

    public String getPayTimeTips() {
        return payTimeTips;
    }

    public void setPayTimeTips(String payTimeTips) {
        this.payTimeTips = payTimeTips;
    }

    public Object getYearLimit() {
        return yearLimit;
    }

    public void setYearLimit(Object yearLimit) {
        this.yearLimit = yearLimit;
    }

    public Object getMonthLimit() {
        return monthLimit;
    }

    public void setMonthLimit(Object monthLimit) {
        this.monthLimit = monthLimit;
    }

    public Object getWeekdayLimit() {
        return weekdayLimit;
    }

    public void setWeekdayLimit(Object weekdayLimit) {
        this.weekdayLimit = weekdayLimit;
    }

    public Object getTimeRangeLimit() {
        return timeRangeLimit;
    }

    public void setTimeRangeLimit(Object timeRangeLimit) {
        this.timeRangeLimit = timeRangeLimit;
    }

    public Object getChooseAmount() {
        return chooseAmount;
    }

    public void setChooseAmount(Object chooseAmount) {
        this.chooseAmount = chooseAmount;
    }

    public Object getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(Object dayLimit) {
        this.dayLimit = dayLimit;
    }

    public Object getRechargeLimit() {
        return rechargeLimit;
    }

    public void setRechargeLimit(Object rechargeLimit) {
        this.rechargeLimit = rechargeLimit;
    }

    public Object getFixAmount() {
        return fixAmount;
    }

    public void setFixAmount(Object fixAmount) {
        this.fixAmount = fixAmount;
    }

    /**
     * Returns the stored Object unchanged, with no mapping to the codes noted on the field.
     */
    public Object getInputProperty() {
        return inputProperty;
    }

    public void setInputProperty(Object inputProperty) {
        this.inputProperty = inputProperty;
    }

    /**
     * Same as inputProperty: raw Object, possibly null.
     */
    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getAmountLimit() {
        return amountLimit;
    }

    /**
     * Stores the text as given; no format check.
     */
    public void setAmountLimit(String amountLimit) {
        this.amountLimit = amountLimit;
    }
}
