/*
 * Describes one component entry for a direct payment preparation step by label, field key, int
 * type code, tips, value, option values, default, rule and show flag. Every String getter maps
 * null to an empty string. The int compType defaults to 0, and the Object defaultField is returned
 * as stored, possibly null.
 */
package ecloud.com.payment.bean;

import ecloud.com.base.bean.BaseBean;

public class PaymentDirectPrepareBean extends BaseBean {

    public String compLabel;
    public String field;
    /**
     * The type code reads 0 when never set.
     */
    public int compType;
    public String compTips;
    public String compValue;
    public String optionValues;
    /**
     * This field is Object here but String in PaymentDirectPreviewBean, so values copied between
     * the two beans need a cast or conversion.
     */
    public Object defaultField;
    public String rule;
    public String showFlag;

    public String getCompLabel() {
        return compLabel == null ? "" : compLabel;
    }

    public void setCompLabel(String compLabel) {
        this.compLabel = compLabel;
    }

    public String getField() {
        return field == null ? "" : field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getCompType() {
        return compType;
    }

    public void setCompType(int compType) {
        this.compType = compType;
    }

    public String getCompTips() {
        return compTips == null ? "" : compTips;
    }

    public void setCompTips(String compTips) {
        this.compTips = compTips;
    }

    public String getCompValue() {
        return compValue == null ? "" : compValue;
    }

    public void setCompValue(String compValue) {
        this.compValue = compValue;
    }

    public String getOptionValues() {
        return optionValues == null ? "" : optionValues;
    }

    public void setOptionValues(String optionValues) {
        this.optionValues = optionValues;
    }

    public Object getDefaultField() {
        return defaultField;
    }

    public void setDefaultField(Object defaultField) {
        this.defaultField = defaultField;
    }

    /**
     * Returns an empty string when no rule is stored, so an empty rule and a missing one look the
     * same to callers.
     */
    public String getRule() {
        return rule == null ? "" : rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getShowFlag() {
        return showFlag == null ? "" : showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }
}
