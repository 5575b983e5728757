/*
 * Fixed lookup table that renames the summary.* keys from Debug.MemoryInfo.getMemoryStats to the
 * short names sent in memory reports; unlisted keys pass through unchanged.
 */
package app.memory;

import java.util.HashMap;

public final class MemoryStatKeyMap extends HashMap<String, String> {

    public MemoryStatKeyMap() {
        put("summary.java-heap", "sumJavaHeap");
        put("summary.native-heap", "sumNativeHeap");
        put("summary.code", "sumCode");
        put("summary.stack", "sumStack");
        put("summary.graphics", "sumGraphics");
        put("summary.private-other", "sumPriOther");
        put("summary.system", "sumSys");
        put("summary.total-pss", "sumTotalPss");
        put("summary.total-swap", "sumTotalSwap");
    }

}
