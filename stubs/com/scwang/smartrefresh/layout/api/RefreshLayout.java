// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the type the refresh listeners receive; SmartRefreshLayout passes itself.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
