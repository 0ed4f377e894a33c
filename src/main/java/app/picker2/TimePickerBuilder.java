/*
 * Collects time-picker settings into a PickerOptions created with mode 2, then passes that config
 * to a new TimePickerView in build. Each setter writes one or more config fields and returns the
 * builder, so calls can be chained in any order before build. The constructor fills in the context
 * and time-selection listener, and the other settings are optional calls.
 */
package app.picker2;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerBuilder {
    private PickerOptions config;

    /**
     * Mode 2 marks the config as a time picker, in contrast to mode 1 in the options builder.
     */
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // 2：时间选择器
        config = new PickerOptions(2);

        this.config.context = context;
        this.config.timeSelectListener = listener;

    }


    /**
     * Each call passes this builder's single config object to a new TimePickerView.
     */
    public com.bigkoo.pickerview.view.TimePickerView build() {
        return new com.bigkoo.pickerview.view.TimePickerView(this.config);
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setCancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return this;
    }


    public TimePickerBuilder setDividerColor(int color) {
        config.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        config.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        config.titleText = textContentTitle;
        return this;
    }

    public TimePickerBuilder setBackgroundColor(int color) {
        config.backgroundColor = color;
        return this;
    }

    /**
     * Stores the Calendar used as the picker's date value.
     */
    public TimePickerBuilder setDate(Calendar date) {
        config.date = date;
        return this;
    }


    /**
     * setType and setTypeFlags write separate config fields, type and typeFlags.
     */
    public TimePickerBuilder setType(int type) {
        config.type = type;
        return this;
    }


    public TimePickerBuilder setTextColorCenter(int color) {
        config.textColorCenter = color;
        return this;
    }


    /**
     * Sets one label per unit, in the order year, month, day, hours, minute, second; all six are
     * written on every call.
     */
    public TimePickerBuilder setLabels(String year, String month, String day, String hours, String minute, String second) {
        config.labelYear = year;
        config.labelMonth = month;
        config.labelDay = day;
        config.labelHours = hours;
        config.labelMinute = minute;
        config.labelSecond = second;

        return this;
    }

    public TimePickerBuilder setLineSpacing(float lineSpacing) {
        config.lineSpacing = lineSpacing;
        return this;
    }


    /**
     * Stores the flag in the decorView config field.
     */
    public TimePickerBuilder setDecorView(boolean decor) {
        config.decorView = decor;
        return this;
    }

    /**
     * 设置日期有效期
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both ends are stored together, so a call always replaces the start and end dates as a
        // pair.
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }


    public TimePickerBuilder setSelectedTextColor(int color) {
        config.selectedTextColor = color;
        return this;
    }

    /**
     * Stores a single label string, separate from the per-unit labels set by setLabels.
     */
    public TimePickerBuilder setLabel(String label) {
        config.label = label;
        return this;
    }


    public TimePickerBuilder setOutSideColor(int color) {
        config.outSideColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {

        config.cancelColor = cancelColor;
        return this;

    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        config.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setTextSize(int size) {
        config.textSize = size;
        return this;
    }


    /**
     * Stores the text for the submit button.
     */
    public TimePickerBuilder setSubmitText(String text) {
        config.submitText = text;
        return this;
    }

    /**
     * Stores the caller's boolean array in typeFlags.
     */
    public TimePickerBuilder setTypeFlags(boolean[] flags) {
        config.typeFlags = flags;
        return this;
    }

}
