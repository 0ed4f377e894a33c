// Stand-in for recyclerview-swipe's (com.yanzhenjie.recyclerview.swipe) SwipeMenuCreator: fills
// the left and right swipe menus of the row at a position.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
