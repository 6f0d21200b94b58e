/*
 * Holds a token verification reply: a response code and a message, with plain accessors.
 */
package com.sdk.interaction.interactionidentity.vo;

public class TokenVerifyRsp {
    public String respCode;
    public String respMsg;

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }
}
