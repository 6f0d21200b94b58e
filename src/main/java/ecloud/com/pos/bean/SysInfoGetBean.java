package ecloud.com.pos.bean;

/**
 * No BaseBean parent. createTime, id, memo and updateTime are typed Object, so their runtime type
 * depends on what was assigned.
 */
public class SysInfoGetBean {

    public Object createTime;
    public Object id;
    public String infoCode;
    public String infoDesc;
    public String infoName;
    public Object memo;
    /**
     * int, so a missing showType reads as 0.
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

    public Object getMemo() {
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

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }
}
