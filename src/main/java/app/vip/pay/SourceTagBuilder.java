package app.vip.pay;

import android.text.TextUtils;

/**
 * The pf (source tag) of a Midas pay: the page source, the pay type and the page's extra (the
 * team of a team purchase), joined with '-'.
 */
public class SourceTagBuilder {

    public static String buildSourceTag(String source, int payType, String extra) {
        String tag = (TextUtils.isEmpty(source) ? "null" : source) + "-" + payType;
        return TextUtils.isEmpty(extra) ? tag : tag + "-" + extra;
    }
}
