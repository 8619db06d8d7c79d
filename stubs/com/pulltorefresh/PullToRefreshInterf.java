// Stand-in for the company-internal pull-to-refresh list (not served by any registry): the answer channel for one page request.
package com.pulltorefresh;

import java.util.List;

public interface PullToRefreshInterf {

    /** The page's rows; pageCount is the total number of pages the source has. */
    void onSuccess(int pageCount, List<?> data);

    void onError(String message);
}
