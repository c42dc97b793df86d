package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * One page of invites or matches. rowSumCount counts the rows from this page on, so a value
 * below pageSize means this is the last page.
 */
public class YuebaListVo extends BaseVo {

    private int rowSumCount;
    private int pageSize;
    private int pageNow;
    private int status;
    private String msg;
    private List<YuebaVo> data;

    public int getRowSumCount() {
        return rowSumCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNow() {
        return pageNow;
    }

    /** A notice status: 1 or 2 ask the screen to show msg. */
    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<YuebaVo> getData() {
        return data;
    }
}
