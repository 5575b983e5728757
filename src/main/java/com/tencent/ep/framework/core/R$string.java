/*
 * Holds the app_name string resource ID as a single constant.
 */
package com.tencent.ep.framework.core;

public final class R$string
{
  public static final int app_name = 2131689550;
  
  private R$string() {}
}
