/*
 * General dialog that takes its content as a layout id or a view together with a DlgListener,
 * which is told once when set and again on each show call. Before showing, it sizes the window
 * either to full width and content height or to the width and height fields, and it ignores
 * repeated show or dismiss and dismisses itself on detach.
 */
package com.dormeria.base.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import app.time.DensityUtils;

public class FcCommonDlg extends Dialog {
    protected Context context;
    protected DlgListener listener;
    /**
     * -1 means unset; show uses these only when width is positive, and then takes height as it
     * stands, so code that sets width must set height too.
     */
    protected int width=-1,height=-1;
    protected int dpToPx(float dp){
        return DensityUtils.dpToPx(context,dp);
    }

    public FcCommonDlg(Context context) {
        this(context, com.dormeria.commonlib.R.style.common_dlg);
    }

    public FcCommonDlg(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    public FcCommonDlg makeNonCancelable(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    public void setListener(DlgListener listener){
        this.listener=listener;
        // onCreated runs here, right after the setContent methods have set the content, so the
        // listener can look up the dialog's views.
        if(listener!=null) listener.onCreated(this);
    }

    public FcCommonDlg setContentLayoutWithListener(int layout_id, DlgListener listener){
        super.setContentView(layout_id);
        setListener(listener);
        return this;
    }
    @Override
    public void dismiss() {
        if(isShowing()){
            super.dismiss();
        }
    }

    public FcCommonDlg setContentWithListener(View view,DlgListener listener){
        super.setContentView(view);
        setListener(listener);
        return this;
    }
    @Override
    public void onDetachedFromWindow() {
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
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if(width<=0){
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
            }else{
                lp.width = width;
                lp.height= height;
            }
            getWindow().setAttributes(lp);
            super.show();
        }
    }

    public interface DlgListener{
        void onShow(Dialog dlg);
        void onCreated(Dialog dlg);
    }
}
