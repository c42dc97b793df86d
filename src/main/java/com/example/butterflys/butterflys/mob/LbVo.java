package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A gift pack with its price in yuan.
 */
public class LbVo extends BaseVo {
    public int packPrice;
}
