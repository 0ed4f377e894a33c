// Stand-in for SmartRefreshLayout 1.x's (com.scwang.smartrefresh.layout) RefreshHeader: a view
// that a SmartRefreshLayout shows above its content while pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
