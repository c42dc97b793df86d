package com.example.butterflys.butterflys.base;

import java.io.Serializable;

/**
 * Base of the reply and data objects, so that they can travel as intent extras.
 */
public class BaseVo implements Serializable {
}
