package com.tencent.beacon.pack;

/**
 * Stand-in for the Beacon SDK's obfuscated pack classes that app/util/AppUtils.kt names: a struct
 * that writes itself into a pack (the nested class, a_2 in the decompiled source). Nothing packs here.
 */
public abstract class a {
    public abstract void a(a_2 pack);

    public static class a_2 {
    }
}
