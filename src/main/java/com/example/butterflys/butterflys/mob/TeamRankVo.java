package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A team in the ranking; gzCircle is 1 when the user follows it.
 */
public class TeamRankVo extends BaseVo {
    public int id;
    public String name;
    public String icon;
    public int rank;
    public int score;
    public int gzCircle;
}
