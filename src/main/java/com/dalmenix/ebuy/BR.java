package com.dalmenix.ebuy;

/**
 * Manually defined BR fields for the app module.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
