// Stand-in for the Midas pay SDK's pay request (the fields the app fills).
package com.tencent.midas.api.request;

public class APMidasBaseRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String reserv;
    public String acctType;
    public String saveValue;
    public boolean isCanChange;
    public int resId;
    public int gameLogo;
    public String remark;
    public final ExtendInfo extendInfo = new ExtendInfo();

    public static class ExtendInfo {
        public boolean isShowNum;
        public boolean isShowListOtherNum;
    }
}
