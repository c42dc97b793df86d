package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * The user's devices; data is null when the user has none.
 */
public class MyEquipmentListVo extends BaseVo {
    public List<MyEquipmentVo> data;
}
