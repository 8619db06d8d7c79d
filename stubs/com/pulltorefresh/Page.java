// Stand-in for the company-internal pull-to-refresh list (not served by any registry): one page request (number, size) and the rows it brought back.
package com.pulltorefresh;

import java.util.List;

public class Page<T> {

    private final int pageNo;
    private final int pageSize;
    private List<T> dataList;

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /** Page number, counted from 0. */
    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
