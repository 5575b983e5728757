/*
 * Turns an asynchronous configuration result into a DetentionConfig for the detention dialog. The
 * loader calls DetentionInfoParser.onResult with an error code and a JSON string. Only a zero code
 * with non-empty text is parsed, and only the first entry of the "detention" array is read.
 */
package app.vip.pay;

import android.text.TextUtils;

import app.detention.DetentionConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetentionDialogHolder {

    public static final class DetentionInfoParser implements ConfigLoader.AsyncResultCallback {
        @Override
        public void onResult(int errorCode, String result) {
            // A non-zero error code or an empty or null result ends the call before any config is
            // built.
            if(errorCode != 0 || TextUtils.isEmpty(result)) {
                return;
            }
            DetentionConfig config = null;
            try {
                JSONObject json = new JSONObject(result);
                // getJSONArray throws when "detention" is absent or not an array; the catch below
                // absorbs that, as it does malformed JSON.
                JSONArray array = json.getJSONArray("detention");
                // An empty array leaves config null, and entries after index 0 are ignored.
                if(array.length() > 0) {
                    JSONObject item0 = array.getJSONObject(0);
                    config = new DetentionConfig();
                    // optString yields "" for a missing key and optInt below yields 0, so absent
                    // fields never throw.
                    config.setDetentionTitle(item0.optString("detention_title"));
                    config.setDetentionSecTitle(item0.optString("detention_sec_title"));
                    config.setDetentionIcon1(item0.optString("detention_icon1"));
                    config.setDetentionDoc1(item0.optString("detention_doc1"));
                    config.setDetentionIcon2(item0.optString("detention_icon2"));
                    config.setDetentionDoc2(item0.optString("detention_doc2"));
                    config.setDetentionIcon3(item0.optString("detention_icon3"));
                    config.setDetentionDoc3(item0.optString("detention_doc3"));
                    config.setDetentionIcon4(item0.optString("detention_icon4"));
                    config.setDetentionDoc4(item0.optString("detention_doc4"));
                    config.setDetentionGuide(item0.optString("detention_guide"));
                    config.setRejectButton(item0.optString("reject_btn"));
                    config.setVipButton(item0.optString("pay_btn"));
                    config.setDayPopupTimes(item0.optInt("day_popup_times"));
                    config.setPopupTimeMinGap(item0.optInt("popup_time_min_gap"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
