/*
 * Numeric ids for binding variables, matched by setVariable and the mapper.
 */
package com.dalmenix.ebuy.module_home;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
