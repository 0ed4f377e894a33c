// Stand-in for SmartRefreshLayout 1.x's (com.scwang.smartrefresh.layout) RefreshState: the states
// a pull to refresh or load more passes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum holds more states than these, such as RefreshReleased and LoadReleased.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
