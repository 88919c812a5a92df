/*
 * Integer ids for data-binding variable names; DataBinderMapperImpl maps these same numbers back
 * to the names in convertBrIdToString.
 */
package com.teldania;

public class BR {
  public static final int _all = 0;

  public static final int actionModel = 1;

  public static final int background = 2;

  public static final int body = 3;

  public static final int date = 4;

  public static final int isShown = 5;

  public static final int logo = 6;

  public static final int title = 7;

  public static final int viewModel = 8;
}
