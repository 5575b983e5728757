/*
 * Two process-wide static HashMaps keyed by an integer: cached lists of welfare sections, and a
 * long value per key.
 */
package app.vip.pay;

import app.vipcenter.welfare.WelfareSection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BonusCache {

    public static Map<Integer, List<WelfareSection>> bonusSections = new HashMap<>();
    public static Map<Integer, Long> lastFetchTimes = new HashMap<>();
}
