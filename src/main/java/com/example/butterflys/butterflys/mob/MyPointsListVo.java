package com.example.butterflys.butterflys.mob;

/**
 * One page of the user's point changes.
 */
public class MyPointsListVo extends PageVo<MyPointsVo> {
}
