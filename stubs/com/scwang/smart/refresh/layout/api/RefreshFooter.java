// Stand-in for SmartRefreshLayout 2.x com.scwang.smart.refresh.layout.api.RefreshFooter (the part
// shown below the content while loading more).
package com.scwang.smart.refresh.layout.api;

public interface RefreshFooter extends RefreshComponent {
}
