package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

/**
 * The user's wallet: money balance and points, with the user in data.
 */
public class BalanceAndPointsVo extends BaseVo {
    public double balance;
    public int points;
    public LoginVo data;

    public double getBalance() {
        return balance;
    }

    public int getPoints() {
        return points;
    }
}
