package ecloud.com.yunpayment.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * Reply of the Yun order creation: code "200" means the order exists and url is its collection
 * link (shown as a QR code); otherwise message says why.
 */
public class YunOrderCreateBean extends BaseBean {
    public String code;
    public String message;
    public String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
