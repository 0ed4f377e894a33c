/*
 * Base for response objects holding a code and a message; reading a code of 20 (OVERDUE_SESSION)
 * triggers a one-time session reset through the application.
 */
package com.dormeria.http.rsp;

import android.os.Parcel;

import com.dormeria.base.BaseApplication;

public class BaseResponse {
    public static final int ERROR_9000 = 9000;
    public static final int ERROR_9001 = 9001;
    public static final int ERROR_9003 = 9003;
    public static final int ERROR_9004 = 9004;
    public static final int ERROR_9005 = 9005;
    public static final int ERROR_9006 = 9006;
    public static final int ERROR_9007 = 9007;
    public static final int ERROR_9008 = 9008;
    public static final int ERROR_9009 = 9009;
    public static final int ERROR_9010 = 9010;
    public static final int ERROR_9011 = 9011;
    public static final int ERROR_9012 = 9012;
    public static final int ERROR_9013 = 9013;
    public static final int ERROR_9014 = 9014;
    public static final int ERROR_9015 = 9015;
    public static final int ERROR_SUCCESS = 0;
    public static final int OVERDUE_SESSION = 20;
    /**
     * Per-instance guard, so repeated getCode calls on the same response fire onSessionInvalid at
     * most once.
     */
    private boolean overdueSended;
    protected int code;
    protected String msg;

    public BaseResponse() {
        this.overdueSended = false;
    }

    public int getCode() {
        // The reset runs lazily on read, not when the code is set; a response whose code is never
        // read never triggers it.
        if (this.code == 20 && !this.overdueSended) {
            this.overdueSended = true;
            onSessionInvalid();
        }
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Protected so subclasses can replace the default, which calls onInit on the application
     * instance.
     */
    protected void onSessionInvalid() {
        BaseApplication.getInstance().onInit();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    protected BaseResponse(Parcel parcel) {
        this.overdueSended = false;
        // Reads code before msg, so whatever writes the parcel must use the same order.
        this.code = parcel.readInt();
        this.msg = parcel.readString();
    }
}
