// Stand-in for Android-PickerView's (com.bigkoo.pickerview) TimePickerView: columns for the parts
// of a date and time that typeFlags turns on (year, month, day, hours, minutes, seconds), kept
// inside the range startDate..endDate; submit tells the listener the chosen Date.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Has no lunar-calendar mode, which the library's time picker offers.
 */
public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = Calendar.getInstance();
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end = Calendar.getInstance();
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        if (pickerOptions.startDate != null) {
            start.setTimeInMillis(pickerOptions.startDate.getTimeInMillis());
        }
        if (pickerOptions.endDate != null) {
            end.setTimeInMillis(pickerOptions.endDate.getTimeInMillis());
        }
        if (pickerOptions.date != null) {
            selected.setTimeInMillis(pickerOptions.date.getTimeInMillis());
        }
        String[] labels = {pickerOptions.labelYear, pickerOptions.labelMonth, pickerOptions.labelDay,
                pickerOptions.labelHours, pickerOptions.labelMinute, pickerOptions.labelSecond};
        boolean[] flags = pickerOptions.typeFlags;
        for (int i = 0; i < wheels.length; i++) {
            if (flags != null && i < flags.length && flags[i]) {
                NumberPicker wheel = addWheel();
                // A null label gives no suffix here, and each value carries its label even when
                // centerLabel is set; the library falls back to its own year, month, day and
                // time-unit strings and, with centerLabel, draws the label once beside the centre
                // row.
                final String label = labels[i] == null ? "" : labels[i];
                wheel.setFormatter(value -> value + label);
                final int column = i;
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    selected.set(fields[column], column == 1 ? newVal - 1 : newVal);
                    updateWheels();
                });
                wheels[i] = wheel;
            }
        }
        updateWheels();
    }

    private int lowest(int column, boolean atStart) {
        if (atStart) {
            return column == 1 ? start.get(Calendar.MONTH) + 1 : start.get(fields[column]);
        }
        return column == 1 || column == 2 ? 1 : 0;
    }

    private int highest(int column, boolean atEnd) {
        if (atEnd) {
            return column == 1 ? end.get(Calendar.MONTH) + 1 : end.get(fields[column]);
        }
        switch (column) {
            case 1:
                return 12;
            case 2:
                return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Keeps the choice inside the range and each column's bounds in step with the columns before it. */
    private void updateWheels() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < wheels.length; i++) {
            int value = i == 1 ? selected.get(Calendar.MONTH) + 1 : selected.get(fields[i]);
            int min = i == 0 ? start.get(Calendar.YEAR) : lowest(i, atStart);
            int max = i == 0 ? end.get(Calendar.YEAR) : highest(i, atEnd);
            if (wheels[i] != null) {
                wheels[i].setMinValue(min);
                wheels[i].setMaxValue(max);
                wheels[i].setValue(value);
            }
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), btnSubmit);
        }
    }
}
