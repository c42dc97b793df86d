package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * One page of the team ranking.
 */
public class TeamRankListVo extends BaseVo {
    public List<TeamRankVo> data;
}
