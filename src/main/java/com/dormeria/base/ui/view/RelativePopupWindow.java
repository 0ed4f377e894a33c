package com.dormeria.base.ui.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup windows an activity keeps track of, so that it can dismiss them all when it goes away.
 */
public class RelativePopupWindow extends PopupWindow {

    /**
     * Adds nothing to PopupWindow; the type alone marks the popups an activity tracks.
     */
    public RelativePopupWindow(Context context) {
        super(context);
    }
}
