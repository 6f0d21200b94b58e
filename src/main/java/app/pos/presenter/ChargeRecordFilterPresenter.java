package app.pos.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import f.c.a.c.e_2;
import f.c.a.e.b_2;
import f.c.a.e.f_2;
import f.c.a.b.a_2;

import app.pos.view.BindingView;
import app.view.BasePage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows the date picker for the charge-record filter.
 */
public class ChargeRecordFilterPresenter extends BasePage<BindingView> {
    public ChargeRecordFilterPresenter(AppCompatActivity activity) {
        super(activity);
    }

    public void showDatePicker(TextView textView) {
        // Hides the soft keyboard before the picker opens.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        //当前选中的日期取自文本框
        Calendar selectedDate = Calendar.getInstance();
        String dateShow = textView.getText().toString();
        // The text box must hold a yyyy-MM-dd date for the preselected value to come from it.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sf.parse(dateShow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectedDate.setTime(date);

        //开始时间：一年前
        Calendar startDate = Calendar.getInstance();
        // Selectable range runs from exactly one year ago up to now.
        startDate.add(Calendar.YEAR, -1);
        startDate.setTime(startDate.getTime());

        //结束时间
        Calendar endDate = Calendar.getInstance();

        // The picker's pick callback is empty, so choosing a date runs no code in this class.
        e_2 listener = new e_2() {
            @Override
            public void a(Date date, View v) {
                // 选择结果不在这里处理
            }
        };

        a_2 pvBuilder = new a_2(2);
        pvBuilder.B = this.activity;
        pvBuilder.a = listener;
        pvBuilder.f = selectedDate;
        pvBuilder.g = startDate;
        pvBuilder.h = endDate;
        // 只显示年月日
        pvBuilder.e = new boolean[]{true, true, true, false, false, false};
        // 不循环滚动
        pvBuilder.U = false;
        pvBuilder.P = Color.BLUE;

        b_2 pvView = new f_2(pvBuilder);
        if (pvView.e.S) {
            Dialog dialog = pvView.l;
            if (dialog != null) {
                dialog.show();
            }
        } else if (!pvView.c()) {
            pvView.j = true;
            ViewGroup rootView = pvView.c_4;
            pvView.e.z.addView(rootView);
            if (pvView.m) {
                pvView.b.startAnimation(pvView.i);
            }
            pvView.c_4.requestFocus();
        }
    }
}
