// Stand-in for Bigkoo Android-PickerView com.bigkoo.pickerview.view.TimePickerView: a date dialog
// built from Android's DatePicker, limited to the options' start/end range.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    public PickerOptions mPickerOptions;
    private DatePickerDialog dialog;

    public TimePickerView(PickerOptions pickerOptions) {
        this.mPickerOptions = pickerOptions;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Opens the dialog on the options' date (today when unset); OK reports the day picked. */
    public void show() {
        if (isShowing()) return;
        final PickerOptions o = mPickerOptions;
        Calendar initial = o.date != null ? o.date : Calendar.getInstance();
        dialog = new DatePickerDialog(o.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (o.timeSelectListener == null) return;
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                o.timeSelectListener.onTimeSelect(picked.getTime(), view);
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (o.startDate != null) picker.setMinDate(o.startDate.getTimeInMillis());
        if (o.endDate != null) picker.setMaxDate(o.endDate.getTimeInMillis());
        dialog.show();
    }
}
