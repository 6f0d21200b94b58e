package ecloud.com.pos.bean;

import ecloud.com.base.bean.BaseBean;

import java.util.List;

public class OperatorItemQueryBean extends BaseBean {

    public int count;
    public int pageNum;
    public List<OperItemsBean> operItems;

    public int getCount() {
        return count;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<OperItemsBean> getOperItems() {
        return operItems;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setOperItems(List<OperItemsBean> operItems) {
        this.operItems = operItems;
    }

    /**
     * Does not extend BaseBean, unlike the enclosing class.
     */
    public static class OperItemsBean {

        public String cityName;
        public String cityNo;
        /**
         * createTime, id, status, updateTime and userPhone are typed Object. They hold whatever
         * value was assigned, so callers must check the runtime type before casting.
         */
        public Object createTime;
        public Object id;
        public String memo;
        public String paymentItemNo;
        public String paymentItemName;
        public Object status;
        public Object updateTime;
        public Object userPhone;
        public String uuid;

        /**
         * These fields are public, so direct reads bypass the null-to-"" mapping that some getters
         * below apply.
         */
        public String unionpayMerId;
        public String itemSource;
        public String payMode;

        public String paymentBizType;
        public String yyItemNo;
        public String unionpayAcqInsCode;
        public String yyCategoryType;
        public String merchantNo;
        /**
         * No initializer, so this list stays null until set, and getHomeCategoryBeans returns it
         * unchanged.
         */
        public List<HomeCategoryBean> homeCategoryBeans;

        public List<HomeCategoryBean> getHomeCategoryBeans() {
            return homeCategoryBeans;
        }

        public void setHomeCategoryBeans(List<HomeCategoryBean> homeCategoryBeans) {
            this.homeCategoryBeans = homeCategoryBeans;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityNo() {
            return cityNo;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getId() {
            return id;
        }

        public String getMemo() {
            return memo;
        }

        /**
         * Only some getters map null to "": paymentItemNo, paymentItemName, uuid, payMode,
         * paymentBizType, yyItemNo, yyCategoryType and merchantNo. The getters for cityName,
         * cityNo, memo, unionpayMerId, itemSource and unionpayAcqInsCode can return null.
         */
        public String getPaymentItemNo() {
            return paymentItemNo == null ? "" : paymentItemNo;
        }

        public String getPaymentItemName() {
            return paymentItemName == null ? "" : paymentItemName;
        }

        public Object getStatus() {
            return status;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public Object getUserPhone() {
            return userPhone;
        }

        public String getUuid() {
            return uuid == null ? "" : uuid;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCityNo(String cityNo) {
            this.cityNo = cityNo;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setPaymentItemNo(String paymentItemNo) {
            this.paymentItemNo = paymentItemNo;
        }

        public void setPaymentItemName(String paymentItemName) {
            this.paymentItemName = paymentItemName;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserPhone(Object userPhone) {
            this.userPhone = userPhone;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUnionpayMerId() {
            return unionpayMerId;
        }

        public void setUnionpayMerId(String unionpayMerId) {
            this.unionpayMerId = unionpayMerId;
        }

        public String getItemSource() {
            return itemSource;
        }

        public void setItemSource(String itemSource) {
            this.itemSource = itemSource;
        }

        public String getPayMode() {
            return payMode == null ? "" : payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public String getPaymentBizType() {
            return paymentBizType == null ? "" : paymentBizType;
        }

        public void setPaymentBizType(String paymentBizType) {
            this.paymentBizType = paymentBizType;
        }

        public String getYyItemNo() {
            return yyItemNo == null ? "" : yyItemNo;
        }

        public void setYyItemNo(String yyItemNo) {
            this.yyItemNo = yyItemNo;
        }

        public String getUnionpayAcqInsCode() {
            return unionpayAcqInsCode;
        }

        public void setUnionpayAcqInsCode(String unionpayAcqInsCode) {
            this.unionpayAcqInsCode = unionpayAcqInsCode;
        }

        public String getYyCategoryType() {
            return yyCategoryType == null ? "" : yyCategoryType;
        }

        public void setYyCategoryType(String yyCategoryType) {
            this.yyCategoryType = yyCategoryType;
        }

        public String getMerchantNo() {
            return merchantNo == null ? "" : merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }
    }
}
