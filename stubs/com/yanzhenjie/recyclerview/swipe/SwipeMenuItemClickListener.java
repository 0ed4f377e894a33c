// Stand-in for recyclerview-swipe's (com.yanzhenjie.recyclerview.swipe) SwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
