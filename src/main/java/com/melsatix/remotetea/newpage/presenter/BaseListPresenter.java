/*
 * Keeps a page counter for paged lists and, after each page arrives, tells the view whether more
 * can be loaded or the list is finished.
 */
package com.melsatix.remotetea.newpage.presenter;

import com.melsatix.remotetea.newpage.base.BasePresenter;
import com.melsatix.remotetea.newpage.utils.Common;
import com.melsatix.remotetea.newpage.view.BaseListView;

public class BaseListPresenter<V extends BaseListView> extends BasePresenter<V> {
    protected int pageIndex = 0;

    protected void setSize(int size){
        pageIndex++;
        if (size < Common.PAGE_SIZE) {
            getView().loadEnd();
        } else {
            getView().loadComplete();
        }
    }
}
