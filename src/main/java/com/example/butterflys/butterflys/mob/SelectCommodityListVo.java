package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.ArrayList;

/**
 * The goods on sale; stat 1 means the list is valid.
 */
public class SelectCommodityListVo extends BaseVo {
    public int stat;
    public ArrayList<SelectCommodityVo> data;
}
