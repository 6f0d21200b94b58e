/*
 * Carries the same nine component fields as PaymentDirectPrepareBean, but does not extend BaseBean
 * and types defaultField as String. Its getters return fields unchanged, so they may yield null,
 * except getOptionValues, which maps null to an empty string.
 */
package ecloud.com.payment.bean;

public class PaymentDirectPreviewBean {


    public String compLabel;
    public String field;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    public int compType;
    public String compTips;
    public String compValue;
    public String optionValues;
    public String defaultField;
    public String rule;
    public String showFlag;

    public String getCompLabel() {
        return compLabel;
    }

    public void setCompLabel(String compLabel) {
        this.compLabel = compLabel;
    }

    public String getField() {
        return field;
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
        return compTips;
    }

    public void setCompTips(String compTips) {
        this.compTips = compTips;
    }

    public String getCompValue() {
        return compValue;
    }

    public void setCompValue(String compValue) {
        this.compValue = compValue;
    }

    /**
     * This is the only null-safe getter here; code that reads this bean's other String fields must
     * handle null itself.
     */
    public String getOptionValues() {
        return optionValues == null ? "" : optionValues;
    }

    public void setOptionValues(String optionValues) {
        this.optionValues = optionValues;
    }

    /**
     * Returns a String, while the Prepare bean's getDefaultField returns Object; code shared
     * between the two must account for that difference.
     */
    public String getDefaultField() {
        return defaultField;
    }

    public void setDefaultField(String defaultField) {
        this.defaultField = defaultField;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }
}
