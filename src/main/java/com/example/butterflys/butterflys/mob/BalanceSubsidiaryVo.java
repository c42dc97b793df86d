/*
 * Plain data holder on BaseVo for one balance detail entry, with ids, user code, time text,
 * integer type and double sum.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

public class BalanceSubsidiaryVo extends BaseVo {

    public int id;
    public int userID;
    public String userCode;
    public String detail_time;
    public int type;
    public double sum;

}
