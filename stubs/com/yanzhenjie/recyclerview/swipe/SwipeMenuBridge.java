// Stand-in for recyclerview-swipe's (com.yanzhenjie.recyclerview.swipe) SwipeMenuBridge: which
// menu button of which row was tapped (direction -1 is the right menu), and a way to close it.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {
    private final int direction;
    private final int adapterPosition;
    private final Runnable closer;

    SwipeMenuBridge(int direction, int adapterPosition, Runnable closer) {
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.closer = closer;
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void closeMenu() {
        closer.run();
    }
}
