/*
 * One feed article's fields, kept in FeedManager's list and serialized to JSON strings by
 * getFeedList.
 */
package com.tencent.teamgallery.feed.data;

import androidx.annotation.Keep;

@Keep
public class FeedInfoEntity {
    public String id = "";
    public String title;
    public String subTitle;
    public String content;

    public long createTime = 0;

    public long modifyTime = 0;

    public boolean down = true;

    public String subVersion = "";
}
