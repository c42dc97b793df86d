package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * One post on the square with its author.
 */
public class StickReleaseVo extends BaseVo {
    public int id;
    public String userId;
    public String nickname;
    public String avatar;
    public int sex;
    public String content;
    public String image;
    public String time;
}
