package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

public class WelcomeBean extends BaseBean {

    /**
     * Every String getter returns the stored value unchanged, null included. update and apkSize
     * are Strings, so any comparison or arithmetic on them needs parsing first.
     */
    public String version;
    public String apkSign;
    public String update;
    public String updateInfo;
    public String apkSize;
    /**
     * int, so an unset delta reads as 0.
     */
    public int delta;
    public String apkUri;

    public String getVersion() {
        return version;
    }

    public String getApkSign() {
        return apkSign;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getApkSize() {
        return apkSize;
    }

    public int getDelta() {
        return delta;
    }

    public String getApkUri() {
        return apkUri;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApkSign(String apkSign) {
        this.apkSign = apkSign;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setApkUri(String apkUri) {
        this.apkUri = apkUri;
    }
}
