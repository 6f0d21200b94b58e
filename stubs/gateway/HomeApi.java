// Stand-in for the gateway's /order items, bills, pay records and statistics; part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gateway's /order items, bill numbers, pay records, statistics and rankings. Everything
 * answers the signed-in user of the request's token:
 * <ul>
 * <li>"operItems": the payment items an operator collects for (by the operator's uuid). A user
 * who has none when first asking gets the seeded catalogue ("itemCatalog").</li>
 * <li>"bills": the bill numbers a user keeps under one of the user's items.</li>
 * <li>"payRecords": the charges made on an item (by any operator); a user sees the records of
 * the items the user has. Status 0 created, 1 success, 2 processing, 3 failed, 5 unknown.</li>
 * </ul>
 * Statistics and rankings are computed from the successful records (status 1) in the asked
 * range. Pages count from 1; a page number below 1 asks for the first page, and the reply
 * carries the page it holds.
 */
public class HomeApi implements GatewayServer.Api {
    static final String FAILED = "3001";
    static final String PREFIX = "/gateway/order";

    @Override
    public void seed(GatewayServer server) {
        server.data.put("nextBillId", 1L);
        server.data.put("nextOrderNo", 1L);
        catalogue(server, "310000010001", "示例水费", "1", "01");
        catalogue(server, "310000010002", "示例电费", "1", "02");
        catalogue(server, "310000010003", "示例燃气费", "2", "03");
        JSONObject collector = new JSONObject();
        collector.put("uuid", "collector-0");
        collector.put("name", "示例收费员");
        collector.put("phone", "13900000000");
        int[] days = {0, 1, 3, 20, 70, 200};
        for (int i = 0; i < days.length; i++) {
            addRecord(server, collector, "310000010001", "示例水费", "8800" + i, "户号" + i, 1000 + 250 * i, i == 2 ? 2 : 1, daysAgo(days[i]));
        }
        addRecord(server, collector, "310000010002", "示例电费", "99001", "户号A", 5600, 3, daysAgo(2));
    }

    static void catalogue(GatewayServer server, String no, String name, String payMode, String bizType) {
        server.list("itemCatalog").add(item(no, name, payMode, bizType));
    }

    /** A payment item: its number, name, pay mode ("2" Yun, else bank) and the merchant fields. */
    static JSONObject item(String no, String name, String payMode, String bizType) {
        JSONObject item = new JSONObject();
        item.put("paymentItemNo", no);
        item.put("paymentItemName", name);
        item.put("payMode", payMode);
        item.put("paymentBizType", bizType);
        item.put("merchantNo", "MER" + no);
        item.put("unionpayMerId", "UP" + no);
        item.put("unionpayAcqInsCode", "48020000");
        item.put("yyItemNo", "YY" + no);
        item.put("yyCategoryType", bizType);
        item.put("cityName", "示例市");
        item.put("cityNo", "310000");
        return item;
    }

    /** Gives the user a payment item of the catalogue's shape and returns it. */
    public static JSONObject addItem(GatewayServer server, JSONObject user, String no, String name, String payMode) {
        return give(server, user, item(no, name, payMode, "01"));
    }

    static JSONObject give(GatewayServer server, JSONObject user, JSONObject item) {
        user.put("hasItems", true);
        item.put("uuid", user.getString("uuid"));
        item.put("id", server.list("operItems").size() + 1);
        server.list("operItems").add(item);
        return item;
    }

    /** Adds a bill number the user keeps under an item and returns it. */
    public static JSONObject addBill(GatewayServer server, JSONObject user, String itemNo, String itemName, String billName, String billKey, String billFlag) {
        long id = server.data.getLongValue("nextBillId");
        server.data.put("nextBillId", id + 1);
        JSONObject bill = new JSONObject();
        bill.put("id", String.valueOf(id));
        bill.put("uuid", user.getString("uuid"));
        bill.put("userPhone", user.getString("phone"));
        bill.put("paymentItemNo", itemNo);
        bill.put("paymentItemName", itemName);
        bill.put("billName", billName);
        bill.put("billKey", billKey);
        bill.put("billFlag", billFlag);
        bill.put("status", "1");
        bill.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        server.list("bills").add(bill);
        return bill;
    }

    /**
     * Adds a charge the operator (uuid, name, phone) made on an item: amount in fen, the status,
     * and the day (yyyyMMdd). The item's fields come from the catalogue or the operator items.
     */
    public static JSONObject addRecord(GatewayServer server, JSONObject operator, String itemNo, String itemName,
                                       String billKey, String billName, int amountFen, int status, String day) {
        long n = server.data.getLongValue("nextOrderNo");
        server.data.put("nextOrderNo", n + 1);
        JSONObject item = anyItem(server, itemNo);
        JSONObject record = new JSONObject();
        String orderNo = "ORD" + day + String.format("%06d", n);
        record.put("id", String.valueOf(n));
        record.put("orderNo", orderNo);
        record.put("merOrderNo", "M" + orderNo);
        record.put("payOrderNo", "P" + orderNo);
        record.put("paymentOrderNo", orderNo);
        record.put("payAcceptNo", status == 1 ? "ACC" + orderNo : "");
        record.put("uuid", operator.getString("uuid"));
        record.put("operName", operator.getString("name"));
        record.put("operPhone", operator.getString("phone"));
        record.put("paymentItemNo", itemNo);
        record.put("paymentItemName", itemName);
        record.put("billKey", billKey);
        record.put("billName", billName);
        record.put("billAmount", yuan(amountFen));
        record.put("payAmount", yuan(amountFen));
        record.put("payAmountNum", amountFen);
        record.put("status", status);
        record.put("tranDate", Integer.parseInt(day));
        record.put("merOrderDate", day);
        record.put("payOrderTime", dayMillis(day));
        if (item != null) {
            record.put("payType", item.getString("payMode"));
            record.put("paymentMerchantNo", item.getString("merchantNo"));
            record.put("payMerId", item.getString("unionpayMerId"));
            record.put("payAcqInsCode", item.getString("unionpayAcqInsCode"));
            record.put("paymentBizType", item.getString("paymentBizType"));
            record.put("paymentBusinessCode", item.getString("yyCategoryType"));
            record.put("yaoyaoItemNo", item.getString("yyItemNo"));
            record.put("cityName", item.getString("cityName"));
        }
        server.list("payRecords").add(record);
        return record;
    }

    /** The day (yyyyMMdd) that many days before today. */
    public static String daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    static long dayMillis(String day) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(day).getTime() + 10 * 3600 * 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    static JSONObject anyItem(GatewayServer server, String itemNo) {
        for (String name : new String[]{"operItems", "itemCatalog"}) {
            for (Object o : server.list(name)) {
                if (itemNo.equals(((JSONObject) o).getString("paymentItemNo"))) return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user's items; a user who has none yet gets the catalogue's. */
    static List<JSONObject> itemsOf(GatewayServer server, JSONObject user) {
        if (!user.getBooleanValue("hasItems")) {
            for (Object o : server.list("itemCatalog")) give(server, user, (JSONObject) ((JSONObject) o).clone());
            user.put("hasItems", true);
        }
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : server.list("operItems")) {
            JSONObject item = (JSONObject) o;
            if (user.getString("uuid").equals(item.getString("uuid"))) mine.add(item);
        }
        return mine;
    }

    static boolean hasItem(GatewayServer server, JSONObject user, String itemNo) {
        for (JSONObject item : itemsOf(server, user)) {
            if (item.getString("paymentItemNo").equals(itemNo)) return true;
        }
        return false;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** One page of the list: {count, pageNum, field: [...]}. */
    static JSONObject page(List<JSONObject> all, Map<String, String> params, String field) {
        int pageNum = Math.max(1, number(params.get("pageNum"), 1));
        int pageSize = Math.max(1, number(params.get("pageSize"), 10));
        JSONArray rows = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
        JSONObject page = new JSONObject();
        page.put("count", all.size());
        page.put("pageNum", pageNum);
        page.put(field, rows);
        return page;
    }

    static JSONObject ok(Object data) {
        return GatewayServer.reply(GatewayServer.OK, "成功", data == null ? null : JSON(data));
    }

    static String JSON(Object data) {
        return data instanceof String ? (String) data : com.alibaba.fastjson.JSON.toJSONString(data);
    }

    /** The user's bill with the id, or with the item and key. */
    static JSONObject billOf(GatewayServer server, JSONObject user, String id, String itemNo, String key) {
        for (Object o : server.list("bills")) {
            JSONObject bill = (JSONObject) o;
            if (!user.getString("uuid").equals(bill.getString("uuid"))) continue;
            if (id != null ? id.equals(bill.getString("id"))
                    : bill.getString("paymentItemNo").equals(itemNo) && bill.getString("billKey").equals(key)) return bill;
        }
        return null;
    }

    /** The records the user sees (those of the user's items), newest first, matching the filter. */
    static List<JSONObject> recordsOf(GatewayServer server, JSONObject user, String itemNo, String billKey, String keywords,
                                      String startDay, String endDay, boolean successOnly) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : server.list("payRecords")) {
            JSONObject r = (JSONObject) o;
            if (!hasItem(server, user, r.getString("paymentItemNo"))) continue;
            if (!empty(itemNo) && !itemNo.equals(r.getString("paymentItemNo"))) continue;
            if (!empty(billKey) && !r.getString("billKey").contains(billKey)) continue;
            if (!empty(keywords) && !r.getString("billName").contains(keywords)) continue;
            String day = r.getString("tranDate");
            if (!empty(startDay) && day.substring(0, Math.min(day.length(), startDay.length())).compareTo(startDay) < 0) continue;
            if (!empty(endDay) && day.substring(0, Math.min(day.length(), endDay.length())).compareTo(endDay) > 0) continue;
            if (successOnly && r.getIntValue("status") != 1) continue;
            found.add(r);
        }
        found.sort((a, b) -> b.getString("tranDate").compareTo(a.getString("tranDate")));
        return found;
    }

    /**
     * Statistics of the successful records of the item from startDay to endDay: one entry per
     * day (yyyyMMdd) or per month (yyyyMM), each with its count and amount, and the totals.
     */
    static JSONObject statistics(GatewayServer server, JSONObject user, Map<String, String> params, boolean byMonth) {
        String start = params.get("startDay"), end = params.get("endDay");
        String pattern = byMonth ? "yyyyMM" : "yyyyMMdd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        Map<String, int[]> slots = new LinkedHashMap<>();
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(start));
            Date last = format.parse(end);
            while (!cal.getTime().after(last)) {
                slots.put(format.format(cal.getTime()), new int[2]);
                cal.add(byMonth ? Calendar.MONTH : Calendar.DAY_OF_YEAR, 1);
            }
        } catch (Exception e) {
            return null;
        }
        int num = 0, sum = 0;
        for (JSONObject r : recordsOf(server, user, params.get("key"), null, null, start, end, true)) {
            int[] slot = slots.get(r.getString("tranDate").substring(0, pattern.length()));
            if (slot == null) continue;
            slot[0]++;
            slot[1] += r.getIntValue("payAmountNum");
            num++;
            sum += r.getIntValue("payAmountNum");
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, int[]> e : slots.entrySet()) {
            JSONObject entry = new JSONObject();
            entry.put("tranDate", e.getKey());
            entry.put("payNum", e.getValue()[0]);
            entry.put("payAmountNum", e.getValue()[1]);
            data.add(entry);
        }
        JSONObject stats = new JSONObject();
        stats.put("num", String.valueOf(num));
        stats.put("sum", sum);
        stats.put("data", data);
        return stats;
    }

    /** The operators who charged on the item in the range, by amount, largest first. */
    static List<JSONObject> ranking(GatewayServer server, JSONObject user, Map<String, String> params) {
        Map<String, JSONObject> byOperator = new LinkedHashMap<>();
        for (JSONObject r : recordsOf(server, user, params.get("key"), null, null, params.get("startDay"), params.get("endDay"), true)) {
            JSONObject row = byOperator.get(r.getString("uuid"));
            if (row == null) {
                row = new JSONObject();
                row.put("uuid", r.getString("uuid"));
                row.put("name", r.getString("operName"));
                row.put("phone", r.getString("operPhone"));
                row.put("payNum", 0);
                row.put("payAmountNum", 0);
                byOperator.put(r.getString("uuid"), row);
            }
            row.put("payNum", row.getIntValue("payNum") + 1);
            row.put("payAmountNum", row.getIntValue("payAmountNum") + r.getIntValue("payAmountNum"));
        }
        List<JSONObject> rows = new ArrayList<>(byOperator.values());
        rows.sort((a, b) -> Integer.compare(b.getIntValue("payAmountNum"), a.getIntValue("payAmountNum")));
        return rows;
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        if (!path.startsWith(PREFIX)) return null;
        JSONObject user = server.user(params);
        switch (path.substring(PREFIX.length())) {
            case "/oper/item/query":
                return ok(page(itemsOf(server, user), params, "operItems"));
            case "/oper/bill/query": {
                String itemNo = params.get("categoryCode"), keywords = params.get("keywords");
                List<JSONObject> found = new ArrayList<>();
                for (Object o : server.list("bills")) {
                    JSONObject bill = (JSONObject) o;
                    if (!user.getString("uuid").equals(bill.getString("uuid"))) continue;
                    if (!empty(itemNo) && !itemNo.equals(bill.getString("paymentItemNo"))) continue;
                    if (!empty(keywords) && !bill.getString("billName").contains(keywords)
                            && !bill.getString("billKey").contains(keywords)) continue;
                    found.add(bill);
                }
                return ok(page(found, params, "operBills"));
            }
            case "/oper/bill/create": {
                String itemNo = params.get("paymentItemNo"), key = params.get("billKey"), name = params.get("billName");
                if (empty(key) || empty(name)) return GatewayServer.reply(FAILED, "号码名称和缴费号码不能为空", null);
                if (!hasItem(server, user, itemNo)) return GatewayServer.reply(FAILED, "缴费项目不存在", null);
                if (billOf(server, user, null, itemNo, key) != null) return GatewayServer.reply(FAILED, "该缴费号码已存在", null);
                return ok(addBill(server, user, itemNo, params.get("paymentItemName"), name, key, params.get("billFlag")));
            }
            case "/oper/bill/updateById": {
                JSONObject bill = billOf(server, user, params.get("id"), null, null);
                if (bill == null) return GatewayServer.reply(FAILED, "缴费号码不存在", null);
                if (empty(params.get("billKey")) || empty(params.get("billName"))) {
                    return GatewayServer.reply(FAILED, "号码名称和缴费号码不能为空", null);
                }
                JSONObject other = billOf(server, user, null, bill.getString("paymentItemNo"), params.get("billKey"));
                if (other != null && other != bill) return GatewayServer.reply(FAILED, "该缴费号码已存在", null);
                bill.put("billName", params.get("billName"));
                bill.put("billKey", params.get("billKey"));
                bill.put("billFlag", params.get("billFlag"));
                return ok(bill);
            }
            case "/oper/bill/delete": {
                JSONObject bill = billOf(server, user, null, params.get("paymentItemNo"), params.get("billKey"));
                if (bill == null) return GatewayServer.reply(FAILED, "缴费号码不存在", null);
                server.list("bills").remove(bill);
                return ok(bill);
            }
            case "/order/pay/record/query":
                return ok(page(recordsOf(server, user, params.get("key1"), params.get("key2"), params.get("keywords"),
                        params.get("startDay"), params.get("endDay"), false), params, "records"));
            case "/order/pay/record/getOne": {
                for (Object o : server.list("payRecords")) {
                    JSONObject r = (JSONObject) o;
                    if (r.getString("orderNo").equals(params.get("orderNo")) && hasItem(server, user, r.getString("paymentItemNo"))) {
                        return ok(r);
                    }
                }
                return GatewayServer.reply(FAILED, "订单不存在", null);
            }
            case "/order/pay/record/statis/day":
            case "/order/pay/record/statis/month": {
                JSONObject stats = statistics(server, user, params, path.endsWith("/month"));
                if (stats == null) return GatewayServer.reply(FAILED, "日期格式错误", null);
                return ok(stats);
            }
            case "/order/pay/record/ranklist/day":
                return ok(page(ranking(server, user, params), params, "records"));
            default:
                return null;
        }
    }
}
