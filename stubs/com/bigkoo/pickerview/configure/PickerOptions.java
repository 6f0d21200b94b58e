// Stand-in for Bigkoo Android-PickerView com.bigkoo.pickerview.configure.PickerOptions (the time-picker fields callers set).
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int buildType;
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** year, month, day, hours, minutes, seconds; the stand-in picks dates only. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean isCenterLabel = false;
    /** Wheel divider colour; the platform DatePicker draws its own, so the stand-in keeps it unused. */
    public int dividerColor = 0xFFd5d5d5;

    public PickerOptions(int buildType) {
        this.buildType = buildType;
    }
}
