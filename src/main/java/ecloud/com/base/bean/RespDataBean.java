/*
 * Holds three string response parts with plain accessors; nothing is null-safe, so an unset part
 * reads as null.
 */
package ecloud.com.base.bean;

public class RespDataBean extends BaseBean{

    /**
     * The three parts are unrelated fields; no method combines or orders them.
     */
    public String respOne;
    public String respThree;
    public String respTwo;

    public String getRespOne() {
        return respOne;
    }

    public String getRespThree() {
        return respThree;
    }

    public String getRespTwo() {
        return respTwo;
    }

    public void setRespOne(String respOne) {
        this.respOne = respOne;
    }

    public void setRespThree(String respThree) {
        this.respThree = respThree;
    }

    public void setRespTwo(String respTwo) {
        this.respTwo = respTwo;
    }

}
