/*
 * Models a device lookup response: a response code and message plus a list of device entries, each
 * giving brand, system, one or more model names and a URL. Accessors store and return values
 * unchanged and no getter is null-safe, so an absent list reads as null.
 */
package ecloud.com.base.bean;

import java.util.List;

public class MobilePosFindDeviceBean extends BaseBean {
    /**
     * getData returns this same list object, so changes the caller makes to it change the bean; an
     * unset list stays null rather than empty.
     */
    public List<DataBean> data;
    public String respCode;
    public String respMsg;

    public List<DataBean> getData() {
        return data;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    /**
     * One device entry. deviceModel is a list, so one brand and system can cover several models.
     * It extends BaseBean, so the response serializes with its entries.
     */
    public static class DataBean extends BaseBean {
        public String       brand;
        /**
         * deviceModel is null when unset; check it before iterating.
         */
        public List<String> deviceModel;
        public String       deviceSystem;
        public String       url;

        public String getBrand() {
            return brand;
        }

        public List<String> getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceSystem() {
            return deviceSystem;
        }

        public String getUrl() {
            return url;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setDeviceModel(List<String> deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceSystem(String deviceSystem) {
            this.deviceSystem = deviceSystem;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
