package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A team's recruit post; isGZ is 1 when the user follows the team.
 */
public class RecruitVo extends BaseVo {
    public int id;
    public int circleId;
    public String circleName;
    public String circleIcon;
    public String content;
    public String time;
    public int isGZ;
}
