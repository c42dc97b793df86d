package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * A circle message from push type 100, waiting to be shown in the main screens' switcher.
 */
public class CircleMessage extends BaseVo {

    public String circleName;
    public String circleNumber;
    public String content;
}
