package app.lambda;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaxLengthInputFilter implements InputFilter {

    public int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Counts the Chinese characters in the text; each one counts twice towards the limit.
     */
    public static int countChinese(String target) {
        // The range covers the CJK Unified Ideographs U+4E00 to U+9FA5. Characters outside it
        // count once.
        String regex = "[\\u4e00-\\u9fa5]";

        Pattern pattern = Pattern.compile(regex);

        Matcher matcher = pattern.matcher(target);

        int n = 0;

        while (matcher.find()) {

            // groupCount() is 0 for this pattern, so each match adds exactly 1.
            for (int i = 0; i <= matcher.groupCount(); i ++) {
                n ++;
            }
        }

        return n;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The existing text is measured without any span being replaced. For example,
        // "ab中" counts 3 + 1 = 4.
        String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        int oldLength = kept.length() + countChinese(kept);
        int inputLength = source.toString().length() + countChinese(source.toString());
        // An insertion over the limit is rejected entirely rather than truncated.
        return oldLength + inputLength > maxLength ? "" : source;
    }
}
