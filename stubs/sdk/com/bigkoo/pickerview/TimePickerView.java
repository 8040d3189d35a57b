// Stand-in for the Android-PickerView library (wheel pickers): a working replacement built on
// plain Android views. Year / month / day NumberPicker wheels within the set year range; 确定
// reports the chosen day (at 00:00 local time).
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private int startYear = 1900;
    private int endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private boolean cyclic;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        // The type is never read, and the stub always shows year, month and day wheels. The
        // library's other types also offer hour and minute wheels.
        super(context);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = Math.max(startYear, endYear);
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void buildWheels() {
        yearWheel = addWheel();
        monthWheel = addWheel();
        dayWheel = addWheel();
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        fill(yearWheel, years, time.get(Calendar.YEAR) - startYear, cyclic);
        fill(monthWheel, months, time.get(Calendar.MONTH), cyclic);
        refreshDays(time.get(Calendar.DAY_OF_MONTH) - 1);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> refreshDays(dayWheel.getValue());
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
    }

    private void refreshDays(int dayIndex) {
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= daysIn(startYear + yearWheel.getValue(), monthWheel.getValue()); d++) {
            days.add(d + "日");
        }
        fill(dayWheel, days, dayIndex, cyclic);
    }

    private static int daysIn(int year, int month) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onConfirm() {
        int year = startYear + yearWheel.getValue();
        int month = monthWheel.getValue();
        int day = clamp(dayWheel.getValue(), daysIn(year, month)) + 1;
        time.setTime(new GregorianCalendar(year, month, day).getTime());
        dismiss();
        if (listener != null) {
            listener.onTimeSelect(time.getTime());
        }
    }
}
