package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * One page of rows. rowSumCount counts all the rows, so this is the last page when it is at most
 * pageNow * pageSize.
 */
public class PageVo<T> extends BaseVo {

    private int rowSumCount;
    private int pageSize;
    private int pageNow;
    private List<T> data;

    public int getRowSumCount() {
        return rowSumCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNow() {
        return pageNow;
    }

    public List<T> getData() {
        return data;
    }
}
