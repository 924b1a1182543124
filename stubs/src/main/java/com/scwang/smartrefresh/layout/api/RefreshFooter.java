// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), written for this project.
// Implemented by a View; SmartRefreshLayout shows it below the content while loading or when no more data.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
