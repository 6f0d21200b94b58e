/*
 * Lookup tables from charge record status codes to a label, a color resource and a background
 * drawable, filled once when the class loads. Codes 0 and 2 share the processing color and
 * drawable.
 */
package app.config;

import android.util.SparseArray;
import android.util.SparseIntArray;

import ecloud.com.base.R;

public class ChargeRecordStatus {
    public static SparseArray<String> messages = new SparseArray<String>();
    public static SparseIntArray colorRes;
    public static SparseIntArray drawableRes;


    static{
        messages.put(0, "创建");
        messages.put(1, "成功");
        messages.put(2, "处理中");
        messages.put(3, "失败");
        // There is no entry for 4: getMessage returns null for any code without an entry, and the
        // int tables return 0.
        messages.put(5, "未知状态");

        colorRes = new SparseIntArray();
        colorRes.put(0, R.color.charge_records_processing);
        colorRes.put(1, R.color.charge_records_success);
        colorRes.put(2, R.color.charge_records_processing);
        colorRes.put(3, R.color.charge_records_fail);
        colorRes.put(5, R.color.charge_records_unknown);

        drawableRes = new SparseIntArray();
        drawableRes.put(0, R.drawable.bg_charge_records_processing);
        drawableRes.put(1, R.drawable.bg_charge_records_success);
        drawableRes.put(2, R.drawable.bg_charge_records_processing);
        drawableRes.put(3, R.drawable.bg_charge_records_fail);
        drawableRes.put(5, R.drawable.bg_charge_records_unknown);
    }

    public static String getMessage(int status) {
        // For example, status 3 gives the failure label and status 4 gives null.
        return messages.get(status);
    }

}
