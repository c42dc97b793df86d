package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * The reply to an order placed without a delivery address.
 */
public class UserQfOrderVo extends BaseVo {
    public String orderId;
}
