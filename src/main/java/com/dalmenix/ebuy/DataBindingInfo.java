/*
 * Declares an empty public class in the app package.
 */
package com.dalmenix.ebuy;

public class DataBindingInfo {
}
