package com.melsatix.remotetea.newpage.view;

import com.melsatix.remotetea.newpage.base.BaseView;

import java.util.List;

/**
 * 分页列表页面：第一页的数据替换列表，后面各页的数据追加到列表后面
 */
public interface BaseListView<T> extends BaseView {

    void setNewData(List<T> data);

    /**
     * Receives only the new page's items, not the whole list.
     */
    void addData(List<T> data);
}
