/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.dalmenix.ebuy;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dalmenix.ebuy.permission.JPUSH_MESSAGE";
  }
}
