// Stand-in for Bigkoo AlertView's (com.bigkoo.alertview) OnItemClickListener: told which button
// of an AlertView was tapped (cancel is -1, then the items in order from 0).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
