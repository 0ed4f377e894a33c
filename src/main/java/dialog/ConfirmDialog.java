package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dormeria.yantik.R;

/**
 * A title and/or message with a confirm button and, unless showSingleButton was called, a cancel
 * button. The confirm listener does not close the dialog: the caller dismisses it when its work
 * allows. Cancel without a listener just closes it.
 */
public class ConfirmDialog extends AlertDialog {

    private CharSequence confirmText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private boolean singleButton = false;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void showSingleButton() {
        singleButton = true;
    }

    /**
     * Back presses and taps outside are both ignored, so only the buttons can close the dialog.
     */
    public void makeNonCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Puts the buttons in place; show calls it, so a caller need not.
     */
    public void setup() {
        Context context = getContext();
        // The listeners are null here because AlertDialog closes itself after a setButton listener
        // runs. The real listeners go on the buttons after show.
        setButton(BUTTON_POSITIVE, confirmText != null ? confirmText : context.getString(R.string.yantik_string_ok),
                (DialogInterface.OnClickListener) null);
        if (!singleButton) {
            setButton(BUTTON_NEGATIVE, context.getString(R.string.yantik_string_cancel),
                    (DialogInterface.OnClickListener) null);
        }
    }

    @Override
    public void show() {
        // setup runs on each show, so text or single-button changes made before a later show take
        // effect.
        setup();
        super.show();
        // The buttons exist only after super.show has built the views. Before that, getButton
        // returns null.
        Button confirm = getButton(BUTTON_POSITIVE);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
            });
        }
        Button cancel = getButton(BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    // cancel() rather than dismiss(), so an OnCancelListener set on the dialog
                    // also runs.
                    cancel();
                }
            });
        }
    }
}
