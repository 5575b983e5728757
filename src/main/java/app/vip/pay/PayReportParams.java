package app.vip.pay;

/**
 * The parameters of one Midas pay (native subscribe or H5 page), as reported by ReportSender.
 */
public class PayReportParams {
    public String appId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String acctType;
    public String saveValue;
    public boolean isCanChange;
    public String serviceCode;
    public String serviceName;
    public String productId;
    public String remark;
    public String continuousMonth;
    public String continuousMonthType;
    public int cmn;
    public String client;
    public String extraJson;
}
