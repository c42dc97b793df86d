package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * One page of posts on the square.
 */
public class StickReleaseListVo extends BaseVo {
    public List<StickReleaseVo> data;
}
