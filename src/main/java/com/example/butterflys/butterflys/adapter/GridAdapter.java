package com.example.butterflys.butterflys.adapter;

/**
 * The type of a field MatchActivity declares and never fills: nothing of it is used.
 */
public class GridAdapter {
}
