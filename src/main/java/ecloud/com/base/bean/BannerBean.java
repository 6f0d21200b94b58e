package ecloud.com.base.bean;

public class BannerBean extends BaseBean {
    public String            bannerCode;
    /**
     * available, bannerStartTime and sort are typed Object, so callers must check the runtime type
     * before treating them as a flag, time or number.
     */
    public Object            available;
    public Object            bannerStartTime;
    public String            bannerName;
    public String            bannerUrl;
    public Object            sort;
    /**
     * bannerId is a primitive int, so a bean whose id was never set reports 0 rather than null.
     */
    public int               bannerId;
    /**
     * Three URL fields besides bannerTargetUrl are kept side by side; no getter falls back from
     * one to another, so a null bannerUrlWeb stays null even when bannerUrl is set.
     */
    public String            bannerUrlYaoyao;
    public String            bannerUrlWeb;
    public String            bannerTargetUrl;

    public Object getAvailable() {
        return available;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public int getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public Object getBannerStartTime() {
        return bannerStartTime;
    }

    public String getBannerTargetUrl() {
        return bannerTargetUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerUrlWeb() {
        return bannerUrlWeb;
    }

    public String getBannerUrlYaoyao() {
        return bannerUrlYaoyao;
    }

    public Object getSort() {
        return sort;
    }

    public void setAvailable(Object available) {
        this.available = available;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerStartTime(Object bannerStartTime) {
        this.bannerStartTime = bannerStartTime;
    }

    public void setBannerTargetUrl(String bannerTargetUrl) {
        this.bannerTargetUrl = bannerTargetUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBannerUrlWeb(String bannerUrlWeb) {
        this.bannerUrlWeb = bannerUrlWeb;
    }

    public void setBannerUrlYaoyao(String bannerUrlYaoyao) {
        this.bannerUrlYaoyao = bannerUrlYaoyao;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }
}
