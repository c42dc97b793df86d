package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * An unpaid order made for a payment: its id and, in json, the order text for the pay client.
 */
public class pay extends BaseVo {
    public PayData data;

    public static class PayData extends BaseVo {
        public String orderId;
        public String json;
    }
}
