/*
 * Configuration for a popup, with a title and subtitle, four icon and text pairs, a guide line,
 * reject and pay button labels and two integer limits. No defaults are set, so the strings start
 * null and the limits start at zero.
 */
package app.detention;

public class DetentionConfig {
    public String detentionTitle;
    public String detentionSecTitle;
    public String detentionIcon1;
    public String detentionDoc1;
    public String detentionIcon2;
    public String detentionDoc2;
    public String detentionIcon3;
    public String detentionDoc3;
    public String detentionIcon4;
    public String detentionDoc4;
    public String detentionGuide;
    public String rejectBtn;
    public String payBtn;
    /**
     * dayPopupTimes and popupTimeMinGap are only stored here; nothing in this class enforces
     * either limit or checks that they are positive.
     */
    public int dayPopupTimes;
    public int popupTimeMinGap;

    @Override
    public String toString() {
        // The labels are snake_case versions of the field names, so a log line reads
        // detention_title rather than detentionTitle.
        return "DetentionConfig{"
                + "detention_title='" + detentionTitle + '\'' + ", detention_sec_title='"
                + detentionSecTitle + '\'' + ", detention_icon1='" + detentionIcon1 + '\''
                + ", detention_doc1='" + detentionDoc1 + '\'' + ", detention_icon2='" + detentionIcon2
                + '\'' + ", detention_doc2='" + detentionDoc2 + '\'' + ", detention_icon3='"
                + detentionIcon3 + '\'' + ", detention_doc3='" + detentionDoc3 + '\''
                + ", detention_icon4='" + detentionIcon4 + '\'' + ", detention_doc4='" + detentionDoc4
                + '\'' + ", detention_guide='" + detentionGuide + '\'' + ", reject_btn='" + rejectBtn
                + '\'' + ", pay_btn='" + payBtn + '\'' + ", day_popup_times=" + dayPopupTimes
                + ", popup_time_min_gap=" + popupTimeMinGap + '}';
    }
}
