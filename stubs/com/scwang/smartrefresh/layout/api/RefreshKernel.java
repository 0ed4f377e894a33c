// Stand-in for SmartRefreshLayout 1.x's (com.scwang.smartrefresh.layout) RefreshKernel: the
// layout's handle given to a header when it is set up.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
