/*
 * Dialog pinned to the bottom of the screen at full width and content height, which ignores
 * repeated show and dismiss calls and dismisses itself when detached from its window.
 */
package com.dormeria.base.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

public class FcCommonBtmDlg extends Dialog {
    /**
     * Optional; told on every show call, even when the dialog is already showing.
     */
    protected BtmShowListener listener;

    public FcCommonBtmDlg(Context context) {
        this(context, com.dormeria.commonlib.R.style.common_dlg);
    }

    public FcCommonBtmDlg(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        if(isShowing()){
            super.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismisses while still attached; the isShowing guard makes this harmless when the dialog
        // is already closed.
        dismiss();
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
    @Override
    public void show() {
        if(listener!=null) listener.onShow(this);
        if(!isShowing()){
            // Window attributes are set just before the first show so super.show lays the window
            // out at the bottom.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
            lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setAttributes(lp);
            super.show();
        }
    }

    public interface BtmShowListener{
        void onShow(Dialog dlg);
    }
}
