/*
 * Endpoint strings for the order service, covering bill operations, direct and yaoyao payments,
 * pay types, pay records and statistics. Each is concatenated once at class load from the gateway
 * base, prefix and a path, so reassigning prefix later changes none of them.
 */
package app.config;

public class OrderUrls {
    public static String prefix = "/order";
    /**
     * The bill endpoints share /order/oper/bill/ and differ only in the final action.
     */
    public static String itemQueryUrl = " https://server.example/gateway" + prefix + "/oper/item/query";
    public static String billQueryUrl = " https://server.example/gateway" + prefix + "/oper/bill/query";
    public static String billCreateUrl = " https://server.example/gateway" + prefix + "/oper/bill/create";
    public static String billUpdateUrl = " https://server.example/gateway" + prefix + "/oper/bill/updateById";
    public static String billDeleteUrl = " https://server.example/gateway" + prefix + "/oper/bill/delete";
    public static String billAddByOrderUrl = " https://server.example/gateway" + prefix + "/oper/bill/addByOrder";

    public static String directPrepareUrl = " https://server.example/gateway" + prefix + "/payment/direct/prepare";
    public static String directOrderCreateUrl = " https://server.example/gateway" + prefix + "/payment/direct/order/create";

    public static String yaoyaoOrderCreateUrl = " https://server.example/gateway" + prefix + "/payment/yaoyao/order/create";
    public static String payTypeUrl = " https://server.example/gateway" + prefix + "/pay/location/payType";

    // 这几个地址的前缀出现两次
    public static String payRecordQueryUrl = " https://server.example/gateway" + prefix + prefix + "/pay/record/query";
    /**
     * For example, payRecordGetOneUrl resolves to the gateway base followed by
     * /order/order/pay/record/getOne, and the statistics and rank fields follow the same doubled
     * form.
     */
    public static String payRecordGetOneUrl = " https://server.example/gateway" + prefix + prefix + "/pay/record/getOne";
    public static String dayStatisUrl = " https://server.example/gateway" + prefix + prefix + "/pay/record/statis/day";
    public static String monthStatisUrl = " https://server.example/gateway" + prefix + prefix + "/pay/record/statis/month";
    public static String dayRankUrl = " https://server.example/gateway" + prefix + prefix + "/pay/record/ranklist/day";

    /**
     * These use the prefix once, giving paths such as /order/yaoyao/query/item.
     */
    public static String yaoyaoItemQueryUrl = " https://server.example/gateway" + prefix + "/yaoyao/query/item";
    public static String yaoyaoBillPollUrl = " https://server.example/gateway" + prefix + "/yaoyao/pollingquery/bill";

    static {
        new StringBuilder().append(" https://server.example/gateway").append(prefix)
                .append("/payment/direct/preview").toString();
    }
}
