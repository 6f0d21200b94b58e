package ecloud.com.base.toolkit;

/**
 * Handset brand constants. Declaration order fixes each ordinal().
 */
public enum BrandInfo {
    /*
     * 华为
     */
    HUAWEI,
    /*
     * VIVO
     */
    VIVO,
    /*
     * OPPO
     */
    OPPO,
    /*
     * 酷派
     */
    COOLPAD,
    /*
     * 魅族
     */
    MEIZU,
    /**
     * 小米
     */
    XIAOMI,
    /**
     * 三星
     */
    SAMSUNG,
    /**
     * 乐视
     */
    LETV,
    /**
     * 中兴
     */
    ZTE,
    /**
     * 索尼
     */
    SONY,
    /**
     * LG
     */
    LG,
    YULONG,
    LENOVO;
}
