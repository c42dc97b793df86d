package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A user as the backend describes them; sex 0 is female, 1 male.
 */
public class LoginVo extends BaseVo {
    public String id;
    public String phone;
    public String nickname;
    public String name;
    public String avatar;
    public int sex;
    public boolean if_vip;

    public boolean getIf_vip() {
        return if_vip;
    }
}
