package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A user who applied to or belongs to a circle; apply_to_join_status is 0 waiting, 1 accepted,
 * 2 refused.
 */
public class QuanUserVo extends BaseVo {
    public long id;
    public String nickname;
    public String avatar;
    public int sex;
    public int apply_to_join_status;
}
