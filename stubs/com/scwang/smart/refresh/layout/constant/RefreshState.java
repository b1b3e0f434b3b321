// Stand-in for SmartRefreshLayout 2.x com.scwang.smart.refresh.layout.constant.RefreshState: the
// state of a refresh layout.
package com.scwang.smart.refresh.layout.constant;

/**
 * Lacks the library's pulling and loading states.
 */
public enum RefreshState {
    None,
    Refreshing,
    RefreshFinish
}
