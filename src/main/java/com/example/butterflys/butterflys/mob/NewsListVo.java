package com.example.butterflys.butterflys.mob;

/**
 * One page of the user's messages.
 */
public class NewsListVo extends PageVo<NewsVo> {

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
