/*
 * Holds the app_name resource ID; outside code cannot create instances.
 */
package com.tencent.ep.threadpool;

public final class R$string
{
  public static final int app_name = 2131689550;
  
  private R$string() {}
}
