/*
 * Data holder on BaseVo whose only own field is the string data.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

public class BdSelectVo extends BaseVo {

    public String data;
}
