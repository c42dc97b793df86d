/*
 * Data holder on BaseVo for one report entry, with time text, type, userId, userIcon, content and
 * integer sex.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

public class NewestReportVo extends BaseVo {

    public String time;
    public int type;
    public int userId;
    public String userIcon;
    public String content;
    public int sex;

}
