/*
 * Carries a single signed flag, which stays false unless set to true.
 */
package ecloud.com.payment.bean;

import ecloud.com.base.bean.BaseBean;

public class SigninCheckBean extends BaseBean {


    public boolean signed;

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
