/*
 * Integer ids for data-binding variables: 0 for all and 1 for viewModel.
 */
package com.dalmenix.ebuy.module_user;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
