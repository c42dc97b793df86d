package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * One choice of an option grid: its label and whether it is the picked one.
 */
public class OptionItem extends BaseVo {
    public String name;
    public boolean selected;
}
