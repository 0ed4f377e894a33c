// Stand-in for Android-PickerView's (com.bigkoo.pickerview) PickerOptions: everything a builder
// sets up for a time or options picker, read by the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public final int pickerType;
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    // which columns a time picker shows: year, month, day, hours, minutes, seconds
    public boolean[] typeFlags = new boolean[]{true, true, true, false, false, false};
    public int type;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean cyclic = false;
    public boolean centerLabel = true;
    public String label;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinute;
    public String labelSecond;

    public String titleText = "";
    public String submitText;
    public String cancelText;
    public int titleSize = 18;
    public int textSize = 18;
    public int titleColor = Color.BLACK;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int backgroundColor = Color.WHITE;
    /**
     * Of the column styles, only textColorCenter and textSize reach the stub's columns;
     * textColorOut, dividerColor, itemsVisibleCount and lineSpacing are read by no view here,
     * while the library applies them to its WheelView.
     */
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int selectedTextColor;
    public int dividerColor = 0xFFD5D5D5;
    public int outSideColor = -1;
    public int itemsVisibleCount = 9;
    public float lineSpacing = 1.6f;
    public int gravity = Gravity.BOTTOM;
    public boolean cancelable = true;
    public boolean decorView;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
