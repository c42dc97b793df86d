package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * One good with its price and its price for VIP members, in yuan.
 */
public class SelectCommodityVo extends BaseVo {
    public int id;
    public String goods_name;
    public int goods_price;
    public int vipPrice;
}
