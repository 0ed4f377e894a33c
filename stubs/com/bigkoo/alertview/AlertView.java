// Stand-in for Bigkoo AlertView (com.bigkoo.alertview.AlertView): an action sheet at the bottom of
// the screen (or a centred alert) with a title, message, destructive items, other items and a
// cancel button; a tap tells the listener the button's position and closes the sheet.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private final Context context;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive = new ArrayList<>();
    private final List<String> others = new ArrayList<>();
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            this.others.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
    }

    private TextView button(String text, int color, final int position) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setMinHeight(height);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(AlertView.this, position);
            }
            dismiss();
        });
        return view;
    }

    private void addLine(LinearLayout list, TextView view) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 1;
        list.addView(view, lp);
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.LTGRAY);
        if (title != null) {
            addLine(list, button(title, Color.BLACK, 0));
            list.getChildAt(list.getChildCount() - 1).setOnClickListener(null);
        }
        if (msg != null) {
            addLine(list, button(msg, Color.DKGRAY, 0));
            list.getChildAt(list.getChildCount() - 1).setOnClickListener(null);
        }
        int position = 0;
        for (String item : destructive) {
            addLine(list, button(item, Color.RED, position++));
        }
        for (String item : others) {
            addLine(list, button(item, Color.BLACK, position++));
        }
        if (cancel != null) {
            TextView cancelView = button(cancel, Color.BLACK, CANCELPOSITION);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
            list.addView(cancelView, lp);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Style.Alert only centres the same vertical column here; the real Alert style draws a
            // separate boxed layout for its buttons.
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
