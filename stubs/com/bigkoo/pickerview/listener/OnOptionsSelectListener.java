// Stand-in for Android-PickerView's (com.bigkoo.pickerview) OnOptionsSelectListener: told the
// positions the user confirmed in an OptionsPickerView (one per column; unused columns are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
