// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), written for this project.
// Implemented by a View; SmartRefreshLayout shows it above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
