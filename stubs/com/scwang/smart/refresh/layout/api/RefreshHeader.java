// Stand-in for SmartRefreshLayout 2.x com.scwang.smart.refresh.layout.api.RefreshHeader (the part
// shown above the content while refreshing).
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
