package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * One page of team recruit posts.
 */
public class RecruitListVo extends BaseVo {
    public List<RecruitVo> data;
}
