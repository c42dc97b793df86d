package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * One message to the user; sendTime reads "yyyy-MM-dd HH:mm:ss".
 */
public class NewsVo extends BaseVo {
    public int id;
    public int type;
    public int status;
    public String title;
    public String content;
    public String sendTime;
}
