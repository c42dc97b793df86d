package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * One change of the user's points; type 1 to 8 names its cause.
 */
public class MyPointsVo extends BaseVo {
    public int id;
    public int type;
    public int sum;
    public String detail_time;
}
