package com.tencent.teamgallery.push.update.softupdate;

import com.tencent.teamgallery.push.protocol.ProductVer;
import com.tencent.teamgallery.push.protocol.SilentDownload;
import com.tencent.teamgallery.servicemanager.bean.common.TimeCtrl;
import com.tencent.teamgallery.servicemanager.bean.common.TipsInfo;

/**
 * An update found by cloud command 200, as SoftUpdateTask fills it from the conch: the package
 * url, the new version and build number, the package size in KB, the release notes (newFeature)
 * and how the user is asked (askType 1 force, 2 optional).
 */
public class SoftUpdateCloudCmd {
    public String url;
    public int urlType;
    public ProductVer newVersion;
    public int newBuildno;
    public int newPkgSize;
    public String newFeature;
    public String market;
    public boolean isSilentDownload;
    public SilentDownload silentDownload;
    public TipsInfo tips;
    public TimeCtrl timeCtrl;
    public int askType;

    /** The build number, which the album tab keeps to ask once per build. */
    public int getVersionCode() {
        return newBuildno;
    }
}
