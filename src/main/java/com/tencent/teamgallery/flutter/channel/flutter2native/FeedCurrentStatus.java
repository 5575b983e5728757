/*
 * Feed status holder; its defaults are not limited, permitted, and a maximum count of 30.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

public class FeedCurrentStatus {
    public Boolean hasInLimit = false;
    public Boolean hasPermission = true;
    public Long maxCount = 30L;
}
