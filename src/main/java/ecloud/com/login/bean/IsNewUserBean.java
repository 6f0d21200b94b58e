package ecloud.com.login.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * Passed to SmsLoginFragment in its arguments under IsNewUserBean.class.getSimpleName(); the
 * resend click sends its phone number.
 */
public class IsNewUserBean extends BaseBean {

    public String phoneNum;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
