package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A circle (team): its name, icon and member count.
 */
public class QuanVo extends BaseVo {
    public int id;
    public String name;
    public String icon;
    public int members;
}
