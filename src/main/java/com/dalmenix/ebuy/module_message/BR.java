/*
 * Binding variable ids: 0 for _all, 1 for viewModel.
 */
package com.dalmenix.ebuy.module_message;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
