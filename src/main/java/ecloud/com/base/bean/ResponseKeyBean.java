/*
 * Holds two strings, sB1 and sC1; both getters turn null into an empty string, and the setters
 * store values unchanged.
 */
package ecloud.com.base.bean;

public class ResponseKeyBean extends BaseBean {
    public String sB1;
    public String sC1;

    public String getsB1() {
        return sB1 == null ? "" : sB1;
    }

    public String getsC1() {
        return sC1 == null ? "" : sC1;
    }

    public void setsB1(String sB1) {
        this.sB1 = sB1;
    }

    public void setsC1(String sC1) {
        this.sC1 = sC1;
    }
}
