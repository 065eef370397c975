/*
 * Bindable variable ids 0 to 6; InnerBrLookup in DataBinderMapperImpl maps each id back to its
 * name.
 */
package com.melvirex.bandfriend;

public class BR {
  public static final int _all = 0;

  public static final int band = 1;

  public static final int bandMemberRequest = 2;

  public static final int conversation = 3;

  public static final int profile = 4;

  public static final int profileLike = 5;

  public static final int viewModel = 6;
}
