/*
 * Wraps one page of circles in data, without the paging totals that PageVo carries.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * One page of circles.
 */
public class QuanListVo extends BaseVo {
    private List<QuanVo> data;

    public List<QuanVo> getData() {
        return data;
    }
}
