/*
 * Opens a year-month-day picker for a date text box, limited to the past year up to today. The
 * text box's current value preselects the date, and the picked date is written back in the same
 * yyyy-MM-dd form, so the box and the picker share one format. The soft keyboard is hidden first
 * so it does not cover the picker.
 */
package app.pos.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import app.pos.view.ChargeRecordFilterView;
import app.view.BasePage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChargeRecordFilterPresenter extends BasePage<ChargeRecordFilterView> {
    public ChargeRecordFilterPresenter(AppCompatActivity activity) {
        super(activity);
    }

    public void showDatePicker(TextView textView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding the keyboard through the decor view's window token works no matter which
            // field holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        //当前选中的日期取自文本框
        Calendar selectedDate = Calendar.getInstance();
        String dateShow = textView.getText().toString();
        // The text box must hold a yyyy-MM-dd date for the preselected value to come from it;
        // otherwise the picker opens on today.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sf.parse(dateShow);
            selectedDate.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //开始时间：一年前
        Calendar startDate = Calendar.getInstance();
        // The lower bound is this moment minus one year, so older dates cannot be picked.
        startDate.add(Calendar.YEAR, -1);

        //结束时间
        Calendar endDate = Calendar.getInstance();

        // The picked date is written back to the text box in the same yyyy-MM-dd form.
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(sf.format(date));
            }
        };

        // Every option is set on PickerOptions before the TimePickerView is built from it.
        PickerOptions pvBuilder = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        pvBuilder.context = this.activity;
        pvBuilder.timeSelectListener = listener;
        pvBuilder.date = selectedDate;
        pvBuilder.startDate = startDate;
        pvBuilder.endDate = endDate;
        // 只显示年月日
        pvBuilder.type = new boolean[]{true, true, true, false, false, false};
        // 单位只在中间一行显示与否
        pvBuilder.isCenterLabel = false;
        pvBuilder.dividerColor = Color.BLUE;

        TimePickerView pvView = new TimePickerView(pvBuilder);
        pvView.show();
    }
}
