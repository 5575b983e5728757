/*
 * Builds one JSONObject from a PayReportParams and hands its text to the ReportLogService that
 * ServiceLocator returns, under the tags "VIP" and "payParams".
 */
package app.vip.pay;

import org.json.JSONObject;

import service.ServiceLocator;
import sdk.common.adapt.service.ReportLogService;

/**
 * Reports the parameters of a pay to the SDK's event log, as one JSON value under "payParams".
 */
public class ReportSender {

    public static void sendReportData(PayReportParams params) {
        JSONObject json = new JSONObject();
        try {
            // The puts run in chain order. If one throws, the keys put before it stay in json and
            // the ones after it are never added.
            json.put("appid", params.appId).put("openid", params.openId).put("sessionid", params.sessionId)
                    .put("sessiontype", params.sessionType).put("pf", params.pf).put("pfkey", params.pfKey)
                    .put("acctType", params.acctType).put("saveValue", params.saveValue)
                    .put("isCanChange", params.isCanChange).put("service", params.serviceCode)
                    .put("service_name", params.serviceName).put("product", params.productId)
                    .put("remark", params.remark).put("continousmonth", params.continuousMonth)
                    .put("continuous_month_type", params.continuousMonthType).put("cmn", params.cmn)
                    .put("client", params.client).put("extra", params.extraJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a failed put, so the report carries whatever keys were set, down to
        // "{}" if the first put failed.
        ServiceLocator.get(ReportLogService.class).reportWithExtra("VIP", "payParams", json.toString());
    }
}
