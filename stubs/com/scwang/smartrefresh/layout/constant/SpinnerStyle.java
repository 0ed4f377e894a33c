// Stand-in for SmartRefreshLayout 1.x's (com.scwang.smartrefresh.layout) SpinnerStyle: how a
// header moves while pulled; Translate moves it down with the content.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has Scale, FixedBehind, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    Translate
}
