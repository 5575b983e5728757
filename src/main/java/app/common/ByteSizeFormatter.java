/*
 * Turns a byte count into text in the largest 1024-based unit it reaches, from B up to T, using
 * the device locale for the decimal mark.
 */
package app.common;

import java.util.Locale;

public class ByteSizeFormatter {

    // 格式化成带单位的字符串，保留两位小数
    public static String formatByteSize(long size) {
        long G = 1024 * 1024 * 1024;
        long T = G * 1024;
        // For example, 1536 is below 1024*1024, so it prints 1536/1024 as 1.50K. Negative sizes
        // fall into the B branch.
        return size < 1024 ? String.format(Locale.getDefault(), "%.2f", (float) size) + "B" :
                (size < 1024 * 1024 ? String.format(Locale.getDefault(), "%.2f", (float) size / 1024) + "K" :
                        (size < G ? String.format(Locale.getDefault(), "%.2f", (float) size / 1024 / 1024) + "M" :
                                (size < T ? String.format(Locale.getDefault(), "%.2f", (float) size / 1024 / 1024 / 1024) + "G" :
                                        String.format(Locale.getDefault(), "%.2f", (float) size / 1024 / 1024 / 1024 / 1024) + "T")));
    }
}
