package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * The user's team (a circle); id is null when the user is in no team.
 */
public class TeamVo extends BaseVo {
    public String id;
    public String name;
    public String icon;
}
