/*
 * Formats a byte count as a whole number of G, M or K with at most one truncated decimal digit.
 * The instance parameter is never read.
 */
package app.common;

public final class FileSizeFormatter {
    public static final FileSizeFormatter instance = new FileSizeFormatter();

    public static String formatFileSize(FileSizeFormatter fileSizeFormatter, long size, boolean withDecimal, int mask) {
        if ((mask & 2) != 0) {
            withDecimal = false;
        }
        // 0x40000000 is 1024^3 and 0x100000 is 1024^2. For example, 1.5 GiB leaves 512 MiB, and
        // 512/1024 = 0.5, so the digit is 5 and the text is 1.5G. A zero digit is dropped, giving
        // 2G rather than 2.0G.
        long whole = size / 0x40000000L;
        long decimal;
        String unit;
        if (whole > 0L) {
            decimal = (long) ((double) (size % 0x40000000L / 0x100000L / 1024.0f) * 10);
            unit = "G";
        } else {
            whole = size / 0x100000L;
            if (whole > 0L) {
                decimal = (long) ((double) (size % 0x100000L / 1024L / 1024.0f) * 10);
                unit = "M";
            } else {
                // Below 1 MiB only whole kilobytes are shown, so 1023 bytes give 0K.
                whole = size / 1024L;
                unit = "K";
                decimal = 0L;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(whole);
        if (decimal > 0L && withDecimal) {
            stringBuilder.append(".");
            stringBuilder.append(decimal);
        }
        stringBuilder.append(unit);
        return stringBuilder.toString();
    }
}
