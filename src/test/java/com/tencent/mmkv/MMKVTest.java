package com.tencent.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MMKVTest {
    @After
    public void tearDown() {
        // The store outlives the test: an agreed privacy flag left here would start the whole app
        // in the next test's application.
        MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).clear();
    }

    @Test
    public void aNewInstanceReadsWhatTheLastOneWrote() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV kv = MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE);
        kv.putBoolean("agree_privacy_key_1", true);
        kv.putLong("S_U_A_L", 1700000000000L);
        kv.putString("MEDIA_COS_PREFIX", "cos/");
        kv.putString("MEDIA_COS_PREFIX", null);
        kv.putInt("M_U_H_P_B_N", 110);

        // The next process opens the same file afresh.
        MMKV next = new MMKV(kv.file);
        assertTrue(next.getBoolean("agree_privacy_key_1", false));
        assertEquals(1700000000000L, next.getLong("S_U_A_L", 0L));
        assertEquals(110, next.getInt("M_U_H_P_B_N", 0));
        assertFalse(next.contains("MEDIA_COS_PREFIX"));
        assertEquals("", next.getString("MEDIA_COS_PREFIX", ""));
    }
}
