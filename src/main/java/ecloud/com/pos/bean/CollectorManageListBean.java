/*
 * Holds a name, user phone, uuid and sync value for one list entry.
 */
package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

public class CollectorManageListBean extends BaseBean {

    public String name;
    public String userPhone;
    public String uuid;
    public String sync;

    public String getName() {
        return name;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Only sync is turned into an empty string when null; getName, getUserPhone and getUuid return
     * null if that is what is stored.
     */
    public String getSync() {
        return sync == null ? "" : sync;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }
}
