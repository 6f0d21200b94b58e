/*
 * Carries the fields of one payment flow step as strings. Every getter maps null to an empty
 * string, so callers never receive null through the getters, although the public fields themselves
 * can still hold null.
 */
package ecloud.com.base.bean;

public class PaymentFlowBean extends BaseBean {

    /**
     * All nine fields are String and none is parsed or validated, so numeric-looking values such
     * as pageSequence stay text and compare as text, e.g. "10" sorts before "9".
     */
    public String merchantNo;
    public String pageSequence;
    public String paymentBizType;
    public String paymentItemName;
    public String paymentItemNo;
    public String source;
    public String sourceNo;
    public String unionpayAcqInsCode;
    public String unionpayMerId;

    public String getMerchantNo() {
        return merchantNo == null ? "" : merchantNo;
    }

    /**
     * pageSequence reads as "" when unset, so an empty result means it was never set, set to null
     * or set to "".
     */
    public String getPageSequence() {
        return pageSequence == null ? "" : pageSequence;
    }

    public String getPaymentBizType() {
        return paymentBizType == null ? "" : paymentBizType;
    }

    public String getPaymentItemName() {
        return paymentItemName == null ? "" : paymentItemName;
    }

    public String getPaymentItemNo() {
        return paymentItemNo == null ? "" : paymentItemNo;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public String getSourceNo() {
        return sourceNo == null ? "" : sourceNo;
    }

    /**
     * The two unionpay fields are independent; setting one neither fills nor checks the other.
     */
    public String getUnionpayAcqInsCode() {
        return unionpayAcqInsCode == null ? "" : unionpayAcqInsCode;
    }

    public String getUnionpayMerId() {
        return unionpayMerId == null ? "" : unionpayMerId;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPageSequence(String pageSequence) {
        this.pageSequence = pageSequence;
    }

    public void setPaymentBizType(String paymentBizType) {
        this.paymentBizType = paymentBizType;
    }

    public void setPaymentItemName(String paymentItemName) {
        this.paymentItemName = paymentItemName;
    }

    public void setPaymentItemNo(String paymentItemNo) {
        this.paymentItemNo = paymentItemNo;
    }

    /**
     * Setters accept null; the null is only hidden when read through the getters.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public void setUnionpayAcqInsCode(String unionpayAcqInsCode) {
        this.unionpayAcqInsCode = unionpayAcqInsCode;
    }

    public void setUnionpayMerId(String unionpayMerId) {
        this.unionpayMerId = unionpayMerId;
    }

}
