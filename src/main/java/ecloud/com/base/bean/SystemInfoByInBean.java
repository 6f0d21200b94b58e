/*
 * Holds one system information entry: a code, name, description, memo and display type, plus id
 * and timestamps. Accessors pass values through unchanged, so unset strings and Object fields read
 * as null.
 */
package ecloud.com.base.bean;

public class SystemInfoByInBean extends BaseBean{

    /**
     * createTime, id and updateTime are typed Object, so their runtime type is whatever was
     * stored; callers must check it before casting.
     */
    public Object createTime;
    public Object id;
    public String infoCode;
    public String infoDesc;
    public String infoName;
    public String memo;
    /**
     * showType is a primitive int, so an entry that never set it reports 0.
     */
    public int showType;
    public Object updateTime;

    public Object getCreateTime() {
        return createTime;
    }

    public Object getId() {
        return id;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getMemo() {
        return memo;
    }

    public int getShowType() {
        return showType;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

}
