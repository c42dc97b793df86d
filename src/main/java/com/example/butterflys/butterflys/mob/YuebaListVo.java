package com.example.butterflys.butterflys.mob;

/**
 * One page of invites or matches.
 */
public class YuebaListVo extends PageVo<YuebaVo> {

    private int status;
    private String msg;

    /** A notice status: 1 or 2 ask the screen to show msg. */
    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
