/*
 * Data holder on BaseVo that wraps a list of NewestReportVo entries in its data field.
 */
package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

public class NewestReportListVo extends BaseVo {
    public List<NewestReportVo> data;
}
