// Stand-in for Android-PickerView's (com.bigkoo.pickerview) BasePickerView: a panel shown as a
// dialog (at the bottom unless a gravity is set) with a top bar (id rv_topbar of the app's
// resources: cancel, title, submit) over the picker's columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Always shows the panel in a Dialog built from platform views, with NumberPicker columns; the
 * library by default adds its layout to the activity's decor view and draws WheelView columns,
 * using a dialog only in its dialog mode.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheelsContainer;
    protected final TextView btnSubmit;
    private Dialog dialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        float density = context.getResources().getDisplayMetrics().density;

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(pickerOptions.backgroundColor);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(pickerOptions.titleBgColor);
        int topBarId = context.getResources().getIdentifier("rv_topbar", "id", context.getPackageName());
        topBar.setId(topBarId != 0 ? topBarId : View.generateViewId());
        int pad = (int) (16 * density);
        topBar.setPadding(pad, 0, pad, 0);
        topBar.setMinimumHeight((int) (44 * density));

        // Without cancelText or submitText the buttons read fixed English "Cancel" and "Confirm",
        // where the library takes its defaults from its own string resources.
        TextView btnCancel = button(context, pickerOptions.cancelText != null ? pickerOptions.cancelText : "Cancel", pickerOptions.cancelColor);
        btnCancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setText(pickerOptions.titleText);
        title.setTextColor(pickerOptions.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.titleSize);
        title.setGravity(Gravity.CENTER);
        btnSubmit = button(context, pickerOptions.submitText != null ? pickerOptions.submitText : "Confirm", pickerOptions.submitColor);
        btnSubmit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        topBar.addView(btnCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(btnSubmit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsContainer = new LinearLayout(context);
        wheelsContainer.setOrientation(LinearLayout.HORIZONTAL);
        wheelsContainer.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** A column of the picker, styled from the options. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
        wheel.setTextColor(mPickerOptions.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSize,
                mPickerOptions.context.getResources().getDisplayMetrics()));
        wheelsContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Hands the current choice to the listener; called when submit is tapped. */
    protected abstract void returnData();

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(mPickerOptions.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer);
            dialog.setCancelable(mPickerOptions.cancelable);
            dialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(mPickerOptions.gravity);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
