package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A ball invite or a match at a venue; the venue's latitude and longitude are decimal strings.
 */
public class YuebaVo extends BaseVo {
    public int id;
    public String userId;
    public String nickname;
    public String avatar;
    /** The match title; invites have none. */
    public String name;
    public String image;
    public String time;
    public String address;
    public String declaration;
    public String rule;
    public String activity;
    public int num;
    public String latitude;
    public String longitude;
}
