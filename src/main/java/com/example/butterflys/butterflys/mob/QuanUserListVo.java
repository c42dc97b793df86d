package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * The members and applicants of a circle.
 */
public class QuanUserListVo extends BaseVo {
    private List<QuanUserVo> data;

    public List<QuanUserVo> getData() {
        return data;
    }
}
