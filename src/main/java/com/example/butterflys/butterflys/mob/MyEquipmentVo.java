/*
 * Data holder on BaseVo for one equipment record, with numeric id, facility_status and serial plus
 * string facility_code, facility_mac and facility_binding_date.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

public class MyEquipmentVo extends BaseVo {
    public int id;

    public String facility_code;

    public int facility_status;

    public String facility_mac;

    public String facility_binding_date;

    public int serial;
}
