package com.tencent.teamgallery.push.protocol;

/**
 * The silent-download prompt of an update command, copied from SoftUpdateInfo.silentDownloadInfo.
 */
public final class SilentDownload {
    public String title;
    public String msg;
    public int msgType;
    public int askType;
    public String url;
}
