package ecloud.com.pos.bean;

/**
 * One operator entry of the POS service's "operatorList" reply (a JSON array of objects carrying
 * userId). The public field lets the JSON parser fill it.
 */
public class OperatorListBean {

    public String userId;

    public String getUserId() {
        return userId;
    }
}
