package ecloud.com.base.bean;

/**
 * A gateway reply in the clear: respCode "1000" is success, respMsg the server's message and
 * respData the payload as JSON text.
 */
public class RespClearBean extends BaseBean {
    public String respCode;
    public String respMsg;
    public String respData;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
