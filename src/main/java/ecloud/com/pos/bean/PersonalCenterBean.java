package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

/**
 * Flat bean with public fields and no validation. Setters store any value, null included.
 */
public class PersonalCenterBean extends BaseBean {

    public String address;
    /**
     * int, so an unset authStatus reads as 0.
     */
    public int authStatus;
    public String beginTime;
    public String birthDate;
    public String classify;
    /**
     * createTime and updateTime are longs and read 0 when unset. beginTime, endTime and birthDate
     * stay Strings.
     */
    public long createTime;
    public String endTime;
    public int id;
    public String idNum;
    public String idType;
    public String memo;
    public String name;
    public String nation;
    public String sex;
    public String signingOrganization;
    public long updateTime;
    public String userPhone;
    public String uuid;

    /**
     * Only address, endTime, sex and userPhone map null to "". beginTime, birthDate, idNum, name
     * and the other String getters return null as stored.
     */
    public String getAddress() {
        return address == null ? "" : address;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getClassify() {
        return classify;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public int getId() {
        return id;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getIdType() {
        return idType;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public String getSigningOrganization() {
        return signingOrganization;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserPhone() {
        return userPhone == null ? "" : userPhone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSigningOrganization(String signingOrganization) {
        this.signingOrganization = signingOrganization;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
