package com.example.butterflys.butterflys.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The check-in rule needs distances of about 200 m to come out right. */
public class ScreenUtilsTest {

    @Test
    public void pointsAbout200MetresApart() {
        // 0.0018 degrees of latitude, and 0.0021 degrees of longitude at 31.23 degrees north.
        assertEquals(200.2, ScreenUtils.getDistance(31.2304, 121.4737, 31.2322, 121.4737), 0.5);
        assertEquals(199.7, ScreenUtils.getDistance(31.2304, 121.4737, 31.2304, 121.4758), 0.5);
    }
}
