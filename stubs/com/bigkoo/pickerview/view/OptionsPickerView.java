// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OptionsPickerView: one column of
// items; submit tells the listener the chosen position.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        String[] texts = new String[Math.max(1, optionsItems.size())];
        texts[0] = "";
        for (int i = 0; i < optionsItems.size(); i++) {
            // Every item shows as String.valueOf here, where the library shows getPickerViewText()
            // for items that implement IPickerViewData.
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void setSelectOptions(int option1) {
        if (items != null && option1 >= 0 && option1 < items.size()) {
            wheel.setValue(option1);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null && items != null && !items.isEmpty()) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, btnSubmit);
        }
    }
}
