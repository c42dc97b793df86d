package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * The user's delivery address; an empty province means none is stored.
 */
public class UserAddressVo extends BaseVo {
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String detail_address;
}
