/*
 * Dialog with a title, description, optional input and OK and cancel buttons built from a fixed
 * layout, whose setters each do nothing when the matching view is absent. Setting the content view
 * re-binds the view fields, so the constructor's setContentView wires them up and makes cancel
 * dismiss the dialog.
 */
package com.dormeria.base.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormeria.commonlib.R;
import com.dormeria.util.AppUtils;

public class FcRCDlg extends Dialog {
    TextView title,desc,okButton,cancelButton;
    EditText input;
    public FcRCDlg(Context context) {
        super(context, com.dormeria.commonlib.R.style.normal_dlg);
        setContentView(com.dormeria.commonlib.R.layout.fc_rc_dlg);

    }
    private void bindViews(){
        title = findViewById(R.id.title);
        desc  = findViewById(R.id.desc);
        okButton = findViewById(R.id.ok_btn);
        TextView okButton2 = findViewById(R.id.ok_btn2);
        input = findViewById(R.id.input);
        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this::onCancelClicked);

    }
    private void onCancelClicked(View view){
        dismiss();
    }
    public String getInput(){
        // Returns an empty string when the layout has no input view.
        return input!=null?input.getText().toString():"";
    }
    public void hideCancelButton(){
        if(cancelButton!=null){
            cancelButton.setVisibility(View.GONE);
        }
    }
    @Override
    public void dismiss() {
        if(isShowing()){
            super.dismiss();
        }
    }

    public FcRCDlg setDesc(String remark) {
        if(desc!=null){
            AppUtils.setTextOrHide(desc,remark);
        }
        return this;
    }
    public void setTitle(String ti){
        if(title!=null) AppUtils.setTextOrHide(title,ti);
    }

    /**
     * No default handler is attached to OK, so the given listener decides whether the dialog
     * closes.
     */
    public FcRCDlg setOkButton(String text, View.OnClickListener listener){
        if(okButton!=null){
            okButton.setText(text);
            okButton.setOnClickListener(listener);
        }
        return this;
    }


    public void setInputVisible(boolean visible){
        if(input!=null){
            input.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        // Unlike the other dialogs, show tells no listener and leaves the window size to the
        // theme.
        if(!isShowing()){
            super.show();
        }
    }
}
