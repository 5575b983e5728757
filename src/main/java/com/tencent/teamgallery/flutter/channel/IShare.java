/*
 * Declares feed operations: delete and update return a Boolean, getFeedList returns a list of
 * strings, and getFeedInfo returns nothing.
 */
package com.tencent.teamgallery.flutter.channel;

import java.util.ArrayList;

public abstract interface IShare
{
  public abstract Boolean deleteFeed(String paramString);
  
  public abstract void getFeedInfo(String paramString);
  
  public abstract ArrayList<String> getFeedList();
  
  public abstract Boolean updateFeed(String paramString1, String paramString2, String paramString3, String paramString4);
}
