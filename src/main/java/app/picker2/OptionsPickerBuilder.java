/*
 * Collects options-picker settings into a PickerOptions created with mode 1, then passes that
 * config to a new OptionsPickerView in build. Each setter writes a single config field and returns
 * the builder so calls can be chained before build.
 */
package app.picker2;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private PickerOptions config;

    /**
     * The context and selection listener are stored right after the config is created, so every
     * view built from this builder receives them.
     */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        // 1：选项选择器
        config = new PickerOptions(1);
        this.config.context = context;
        this.config.optionsSelectListener = listener;
    }


    /**
     * The caller picks the item type T at build time. Each call passes this builder's single
     * config object to a new view.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(this.config);
    }

    /**
     * Stores the number of item rows to display.
     */
    public OptionsPickerBuilder setItemsVisibleCount(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        config.dividerColor = color;
        return this;
    }


    /**
     * Stores the title text shown by the picker.
     */
    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        config.titleText = textContentTitle;
        return this;
    }

    public OptionsPickerBuilder setBackgroundColor(int color) {
        config.backgroundColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        config.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setLineSpacing(float lineSpacing) {
        config.lineSpacing = lineSpacing;
        return this;
    }

    public OptionsPickerBuilder setSelectedTextColor(int color) {
        config.selectedTextColor = color;
        return this;
    }

    /**
     * Stores one label string for the options, unlike the per-unit labels used for time pickers.
     */
    public OptionsPickerBuilder setLabel(String label) {
        config.label = label;
        return this;
    }


    /**
     * Stores the colour for the area outside the picker.
     */
    public OptionsPickerBuilder setOutSideColor(int color) {
        config.outSideColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {

        config.cancelColor = color;
        return this;

    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        config.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextSize(int size) {
        config.textSize = size;
        return this;
    }

}
