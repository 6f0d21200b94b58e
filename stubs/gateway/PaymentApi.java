// Stand-in for the gateway's Yun and direct payment, the operator's sign-in and the card query (/order/yaoyao, /order/payment, /order/oper/bill/addByOrder, /user/user/signin, /finance/unionpay/acqInsCardQuery); part of GatewayServer.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The gateway's Yun and direct payment and the operator's daily sign-in.
 * <ul>
 * <li>"yunItems": the Yun items by yaoyaoItemNo, each with its input fields
 * (queryPaymentBillParamModelList), its amount limits (createPaymentBillParamsModel), its bills by
 * bill key ("bills") and how many polls answer "still processing" (respCode 1001) before the
 * bill is ready ("pollsBeforeReady").</li>
 * <li>"yunQueries": one bill query per qryAcqSsn: the item, the bill key and the polls so far.</li>
 * <li>"directItems": the direct (card) items by paymentItemNo, each with its form ("fields",
 * compType 1 input, 3 shown, 4 label; rule "amount:min-max" or "phone:n").</li>
 * <li>the home area's "payRecords" (HomeApi.addRecord): every order made here is one (Yun payType
 * "2", direct "1"), status 0 created, 1 paid, so the record, statistics and voucher pages see it.</li>
 * <li>the home area's "bills" (HomeApi.addBill): an order's bill key can be kept there.</li>
 * </ul>
 * A user is signed in for the day by the sign-in request ("signDate" on the user), which takes one
 * face check of the user that the identity stand-in recorded (list "faceQueries").
 */
public class PaymentApi implements GatewayServer.Api {
    static final String REFUSED = "2001";
    static final String RETRY = "1001";

    @Override
    public void seed(GatewayServer server) {
        // The Yun item of the home area's catalogue item 310000010003 (payMode "2"): a key row and
        // a drop-down row; bills for two keys.
        JSONObject gas = yunItem(server, "YY310000010003", 503, "示例燃气费", "示例燃气公司", "03", 1);
        gas.getJSONArray("queryPaymentBillParamModelList").add(field(1, 0, "户号", "", 1, 3, 10, 1, null));
        gas.getJSONArray("queryPaymentBillParamModelList").add(field(2, 1, "缴费类型", "请选择缴费类型", 0, 2, 0, 0, "预付费=1|后付费=2"));
        limits(gas, "0.01-5000", -1, "");
        addYunBill(gas, "1234567890", "张*三", "8850", "20240101", "20240131", "1月燃气费");
        addYunBill(gas, "1234567890", "张*三", "6420", "20240201", "20240229", "2月燃气费");
        addYunBill(gas, "6001002003", "王*五", "0", "", "", "预付费表");

        // The direct forms of the catalogue's card items 310000010001 and 310000010002.
        for (String[] item : new String[][]{{"310000010001", "示例水费", "示例水务公司"}, {"310000010002", "示例电费", "示例供电公司"}}) {
            JSONObject direct = directItem(server, item[0], item[1], item[2]);
            direct.getJSONArray("fields").add(formField("户号", "billKey", 1, "请输入户号", "phone:10", "1"));
            direct.getJSONArray("fields").add(formField("缴费金额", "payAmount", 1, "请输入缴费金额", "amount:0.01-5000", "1"));
            direct.getJSONArray("fields").add(formField("户名", "billName", 1, "请输入户名", null, "1"));
        }
    }

    /** Adds a Yun item with no fields, limits or bills yet. */
    public static JSONObject yunItem(GatewayServer server, String yaoyaoItemNo, int paymentItemId, String name,
                                     String company, String categoryType, int businessFlow) {
        JSONObject item = new JSONObject();
        item.put("yaoyaoItemNo", yaoyaoItemNo);
        item.put("paymentItemId", paymentItemId);
        item.put("paymentItemCode", yaoyaoItemNo);
        item.put("paymentItemName", name);
        item.put("companyName", company);
        item.put("categoryType", categoryType);
        item.put("paymentBusinessCode", categoryType);
        item.put("businessFlow", businessFlow);
        item.put("status", 1);
        item.put("pollsBeforeReady", 1);
        item.put("queryPaymentBillParamModelList", new JSONArray());
        item.put("bills", new JSONObject());
        server.list("yunItems").add(item);
        return item;
    }

    public static JSONObject field(int filedNum, int filedType, String name, String description, int priorLevel,
                                   int showLevel, int maxFieldLength, int keyboardType, String listBoxOptions) {
        JSONObject f = new JSONObject();
        f.put("filedNum", filedNum);
        f.put("filedType", filedType);
        f.put("name", name);
        f.put("description", description);
        f.put("priorLevel", priorLevel);
        f.put("showLevel", showLevel);
        f.put("maxFieldLength", maxFieldLength);
        f.put("keyboardType", keyboardType);
        f.put("listBoxOptions", listBoxOptions);
        return f;
    }

    /** Sets the item's amount rules: "min-max" in yuan, the rule against the bill amount, the multiples. */
    public static void limits(JSONObject item, String amountLimit, int rangLimit, String ratioLimit) {
        JSONObject limits = new JSONObject();
        limits.put("paymentItemId", item.getIntValue("paymentItemId"));
        limits.put("amountLimit", amountLimit);
        limits.put("rangLimit", rangLimit);
        limits.put("ratioLimit", ratioLimit);
        item.put("createPaymentBillParamsModel", limits);
    }

    /** Adds a bill (amount in fen) under the bill key. */
    public static JSONObject addYunBill(JSONObject item, String billKey, String customer, String amountFen,
                                        String begin, String end, String note) {
        JSONArray bills = item.getJSONObject("bills").getJSONArray(billKey);
        if (bills == null) {
            bills = new JSONArray();
            item.getJSONObject("bills").put(billKey, bills);
        }
        JSONObject bill = new JSONObject();
        bill.put("serialNumber", billKey + "-" + (bills.size() + 1));
        bill.put("customerName", customer);
        bill.put("originalCustomerName", customer);
        bill.put("contractNo", "HT" + billKey);
        bill.put("payAmount", amountFen);
        bill.put("beginDate", begin);
        bill.put("endDate", end);
        bill.put("account", note);
        bills.add(bill);
        return bill;
    }

    public static JSONObject directItem(GatewayServer server, String paymentItemNo, String name, String company) {
        JSONObject item = new JSONObject();
        item.put("paymentItemNo", paymentItemNo);
        item.put("paymentItemName", name);
        item.put("fields", new JSONArray());
        item.getJSONArray("fields").add(formField("缴费单位", "companyName", 4, "", null, "1"));
        item.getJSONArray("fields").getJSONObject(0).put("compValue", company);
        server.list("directItems").add(item);
        return item;
    }

    public static JSONObject formField(String label, String field, int compType, String tips, String rule, String showFlag) {
        JSONObject f = new JSONObject();
        f.put("compLabel", label);
        f.put("field", field);
        f.put("compType", compType);
        f.put("compTips", tips);
        f.put("compValue", "");
        f.put("rule", rule);
        f.put("showFlag", showFlag);
        return f;
    }

    static JSONObject find(GatewayServer server, String list, String field, Object value) {
        if (value == null) return null;
        for (Object o : server.list(list)) {
            JSONObject entry = (JSONObject) o;
            if (String.valueOf(value).equals(entry.getString(field))) return entry;
        }
        return null;
    }

    @Override
    public JSONObject answer(GatewayServer server, String path, Map<String, String> params) {
        switch (path) {
            case "/gateway/order/yaoyao/query/item":
                return queryItem(server, params);
            case "/gateway/order/yaoyao/pollingquery/bill":
                return pollBill(server, params);
            case "/gateway/order/payment/yaoyao/order/create":
                return createYunOrder(server, params);
            case "/gateway/order/payment/direct/prepare":
                return prepare(server, params);
            case "/gateway/order/payment/direct/order/create":
                return createDirectOrder(server, params);
            case "/gateway/order/oper/bill/addByOrder":
                return addBillByOrder(server, params);
            case "/gateway/user/user/signin/check": {
                JSONObject data = new JSONObject();
                data.put("signed", today().equals(server.user(params).getString("signDate")));
                return GatewayServer.reply(GatewayServer.OK, "成功", data.toJSONString());
            }
            case "/gateway/user/user/signin": {
                JSONObject user = server.user(params);
                JSONObject face = faceCheck(server, user.getString("uuid"));
                if (face == null) return GatewayServer.reply(REFUSED, "请先完成人脸识别", null);
                face.put("signedIn", true);
                user.put("signDate", today());
                JSONObject data = new JSONObject();
                data.put("signed", true);
                return GatewayServer.reply(GatewayServer.OK, "签到成功", data.toJSONString());
            }
            case "/gateway/finance/unionpay/acqInsCardQuery":
                return cardQuery(server, params);
            default:
                return null;
        }
    }

    /**
     * The user's face check (authenticate or update, list "faceQueries" written by the identity
     * stand-in) not yet used for a sign-in, or null.
     */
    static JSONObject faceCheck(GatewayServer server, String uuid) {
        for (Object o : server.list("faceQueries")) {
            JSONObject q = (JSONObject) o;
            if (uuid.equals(q.getString("userId")) && !q.getBooleanValue("signedIn")
                    && ("authenticate".equals(q.getString("action")) || "update".equals(q.getString("action")))) return q;
        }
        return null;
    }

    /** The item as the app's YunQueryItemBean reads it: the fields, without the bills and settings kept here. */
    JSONObject queryItem(GatewayServer server, Map<String, String> params) {
        JSONObject item = find(server, "yunItems", "yaoyaoItemNo", params.get("yaoyaoItemNo"));
        if (item == null) return GatewayServer.reply(REFUSED, "缴费项目不存在", null);
        JSONObject reply = (JSONObject) item.clone();
        reply.remove("bills");
        reply.remove("pollsBeforeReady");
        reply.remove("yaoyaoItemNo");
        reply.put("paymentItemNo", params.get("paymentItemNo"));
        return GatewayServer.reply(GatewayServer.OK, "成功", reply.toJSONString());
    }

    /**
     * One poll of a bill query. An empty qryAcqSsn starts a query (the bill key is the request's
     * billKey); the first polls of a query answer "still processing" with its qryAcqSsn, then the
     * bills are answered. flag "2" is the second query of business flow 2, with the amount in
     * filed1.
     */
    JSONObject pollBill(GatewayServer server, Map<String, String> params) {
        JSONObject item = find(server, "yunItems", "paymentItemId", params.get("itemCode"));
        if (item == null) return GatewayServer.reply(REFUSED, "缴费项目不存在", null);
        JSONObject query;
        String ssn = params.get("qryAcqSsn");
        if (ssn == null || ssn.isEmpty()) {
            String billKey = params.get("billKey");
            if (billKey == null || billKey.isEmpty()) return GatewayServer.reply(REFUSED, "请输入户号", null);
            query = new JSONObject();
            query.put("qryAcqSsn", "Q" + System.nanoTime());
            query.put("paymentItemId", item.getIntValue("paymentItemId"));
            query.put("billKey", billKey);
            query.put("flag", params.get("flag"));
            query.put("amount", params.get("filed1"));
            query.put("polls", 0);
            server.list("yunQueries").add(query);
        } else {
            query = find(server, "yunQueries", "qryAcqSsn", ssn);
            if (query == null || query.getIntValue("paymentItemId") != item.getIntValue("paymentItemId")) {
                return GatewayServer.reply(REFUSED, "查询流水不存在", null);
            }
        }
        query.put("polls", query.getIntValue("polls") + 1);
        JSONObject data = new JSONObject();
        data.put("qryAcqSsn", query.getString("qryAcqSsn"));
        data.put("itemCode", String.valueOf(item.getIntValue("paymentItemId")));
        if (query.getIntValue("polls") <= item.getIntValue("pollsBeforeReady")) {
            return GatewayServer.reply(RETRY, "处理中", data.toJSONString());
        }
        JSONArray bills = item.getJSONObject("bills").getJSONArray(query.getString("billKey"));
        if (bills == null || bills.isEmpty()) return GatewayServer.reply(REFUSED, "未查询到账单", null);
        JSONObject result = new JSONObject();
        result.put("paymentItemId", item.getIntValue("paymentItemId"));
        result.put("paymentItemCode", item.getString("paymentItemCode"));
        result.put("paymentItemName", item.getString("paymentItemName"));
        result.put("companyName", item.getString("companyName"));
        result.put("categoryType", item.getString("categoryType"));
        result.put("billKey", query.getString("billKey"));
        result.put("totalNum", String.valueOf(bills.size()));
        result.put("createPaymentBillParamsModel", item.getJSONObject("createPaymentBillParamsModel"));
        result.put("billQueryResultDataModelList", bills);
        data.put("businessFlow", item.getIntValue("businessFlow"));
        data.put("billQueryResultModel", result);
        query.put("ready", true);
        return GatewayServer.reply(GatewayServer.OK, "成功", data.toJSONString());
    }

    /**
     * The Yun order for a finished bill query: a pay record (status 0) and, in YunOrderCreateBean's
     * form, code "200" with the collection page for the order. Refusals come as other codes with
     * a message, as the app expects.
     */
    JSONObject createYunOrder(GatewayServer server, Map<String, String> params) {
        JSONObject user = server.user(params);
        JSONObject data = new JSONObject();
        JSONObject query = find(server, "yunQueries", "qryAcqSsn", params.get("queryAcqSsn"));
        BigDecimal amount = yuan(params.get("payAmount"));
        if (query == null || !query.getBooleanValue("ready") || !query.getString("billKey").equals(params.get("billKey"))) {
            data.put("code", "404");
            data.put("message", "账单查询已失效，请重新查询");
        } else if (amount == null || amount.signum() <= 0) {
            data.put("code", "400");
            data.put("message", "缴费金额有误");
        } else {
            JSONObject record = record(server, user, params, amount, params.get("paymentItemName"), params.get("billName"));
            record.put("payType", "2");
            record.put("yaoyaoItemNo", params.get("yaoyaoItemNo"));
            record.put("cityName", params.get("cityName"));
            record.put("paymentBusinessCode", params.get("paymentBusinessCode"));
            data.put("code", "200");
            data.put("message", "下单成功");
            data.put("url", server.base() + "/static/collect/" + record.getString("orderNo") + ".html");
        }
        return GatewayServer.reply(GatewayServer.OK, "成功", data.toJSONString());
    }

    /** The item's form; "pay again" (source "record") and a saved bill (source "my") fill in what they know. */
    JSONObject prepare(GatewayServer server, Map<String, String> params) {
        JSONObject item = find(server, "directItems", "paymentItemNo", params.get("paymentItemNo"));
        if (item == null) return GatewayServer.reply(REFUSED, "缴费项目不存在", null);
        JSONObject known = null;
        if ("record".equals(params.get("source"))) known = find(server, "payRecords", "orderNo", params.get("sourceNo"));
        if ("my".equals(params.get("source"))) known = HomeApi.billOf(server, server.user(params), params.get("sourceNo"), null, null);
        JSONArray form = new JSONArray();
        for (Object o : item.getJSONArray("fields")) {
            JSONObject f = (JSONObject) ((JSONObject) o).clone();
            if (known != null && known.getString(f.getString("field")) != null && f.getIntValue("compType") == 1) {
                f.put("compValue", known.getString(f.getString("field")));
            }
            form.add(f);
        }
        return GatewayServer.reply(GatewayServer.OK, "成功", form.toJSONString());
    }

    /** A direct order from the filled form, checked against the form's rules; a pay record with status 0. */
    JSONObject createDirectOrder(GatewayServer server, Map<String, String> params) {
        JSONObject item = find(server, "directItems", "paymentItemNo", params.get("paymentItemNo"));
        if (item == null) return GatewayServer.reply(REFUSED, "缴费项目不存在", null);
        for (Object o : item.getJSONArray("fields")) {
            JSONObject f = (JSONObject) o;
            if (f.getIntValue("compType") != 1) continue;
            String value = params.get(f.getString("field"));
            if (value == null || value.isEmpty()) return GatewayServer.reply(REFUSED, f.getString("compTips"), null);
            String rule = f.getString("rule");
            if (rule != null && rule.startsWith("amount:")) {
                String[] range = rule.substring(7).split("-");
                BigDecimal amount = yuan(value);
                if (amount == null || amount.compareTo(new BigDecimal(range[0])) < 0 || amount.compareTo(new BigDecimal(range[1])) > 0) {
                    return GatewayServer.reply(REFUSED, "缴费金额须在" + range[0] + "元-" + range[1] + "元之间", null);
                }
            }
        }
        BigDecimal amount = yuan(params.get("payAmount"));
        if (amount == null || amount.signum() <= 0) return GatewayServer.reply(REFUSED, "缴费金额有误", null);
        JSONObject record = record(server, server.user(params), params, amount, item.getString("paymentItemName"), params.get("billName"));
        record.put("payType", "1");
        record.put("paymentBizType", params.get("paymentBizType"));
        record.put("paymentMerchantNo", params.get("paymentMerchantNo"));
        record.put("payAcqInsCode", params.get("payAcqInsCode"));
        record.put("payMerId", params.get("payMerId"));
        record.put("billAmountNum", record.getIntValue("payAmountNum"));
        return GatewayServer.reply(GatewayServer.OK, "成功", record.toJSONString());
    }

    /**
     * A new order as a pay record of the home area (HomeApi.addRecord, list "payRecords"), status
     * 0 (created), made by the signed-in user today.
     */
    JSONObject record(GatewayServer server, JSONObject user, Map<String, String> params, BigDecimal amount, String itemName, String billName) {
        int fen = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact();
        JSONObject record = HomeApi.addRecord(server, user, params.get("paymentItemNo"), itemName, params.get("billKey"),
                billName == null ? "" : billName, fen, 0, today());
        record.put("merOrderDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        record.put("createTime", (int) (System.currentTimeMillis() / 1000));
        record.put("updateTime", record.getIntValue("createTime"));
        return record;
    }

    /**
     * The acquirer's answer for the operator's own direct order after the card step: the order
     * is paid (status 1) and answered as a pay record.
     */
    JSONObject cardQuery(GatewayServer server, Map<String, String> params) {
        JSONObject record = find(server, "payRecords", "orderNo", params.get("orderNo"));
        if (record == null || !record.getString("uuid").equals(server.user(params).getString("uuid"))) {
            return GatewayServer.reply(REFUSED, "订单不存在", null);
        }
        if (record.getIntValue("status") == 0) {
            Date now = new Date();
            record.put("status", 1);
            record.put("payAcceptNo", "A" + record.getString("orderNo"));
            record.put("payAcceptTime", now.getTime());
            record.put("updateTime", (int) (now.getTime() / 1000));
        }
        return GatewayServer.reply(GatewayServer.OK, "成功", record.toJSONString());
    }

    /** Keeps the order's bill key in the user's bill list (the home area's "bills"), once per item and key. */
    JSONObject addBillByOrder(GatewayServer server, Map<String, String> params) {
        JSONObject user = server.user(params);
        JSONObject record = find(server, "payRecords", "orderNo", params.get("orderNo"));
        if (record == null || !record.getString("uuid").equals(user.getString("uuid"))) {
            return GatewayServer.reply(REFUSED, "订单不存在", null);
        }
        if (HomeApi.billOf(server, user, null, record.getString("paymentItemNo"), record.getString("billKey")) != null) {
            return GatewayServer.reply(REFUSED, "该缴费号码已存在", null);
        }
        String name = record.getString("billName");
        JSONObject bill = HomeApi.addBill(server, user, record.getString("paymentItemNo"), record.getString("paymentItemName"),
                name == null || name.isEmpty() ? record.getString("billKey") : name, record.getString("billKey"), "1");
        return GatewayServer.reply(GatewayServer.OK, "已加入账单管理", bill.toJSONString());
    }

    /** Yuan text as an amount, null when it is not a number. */
    static BigDecimal yuan(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
