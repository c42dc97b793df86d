/*
 * Data holder on BaseVo pairing the integer mflq with a nested MyEquipmentVo in fac_inuse.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

public class FreeVo extends BaseVo {

    public int mflq;
    public MyEquipmentVo fac_inuse;

}
