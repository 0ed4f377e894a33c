package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message, shown while a request runs. Back cancels it, which reaches the
 * cancel listener the activity sets.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
