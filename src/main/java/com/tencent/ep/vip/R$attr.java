/*
 * Holds a fixed table of named int identifiers as public static final fields. Each field is set
 * from a literal, so the compiler copies its value into any class that reads it. The values rise
 * in the same order as the alphabetical order of the names, and no two fields share a value, so
 * each name maps to one distinct number.
 */
package com.tencent.ep.vip;

public final class R$attr
{
    public static final int alpha = 2130903085;
    public static final int coordinatorLayoutStyle = 2130903261;
    public static final int font = 2130903393;
    public static final int fontProviderAuthority = 2130903395;
    public static final int fontProviderCerts = 2130903396;
    public static final int fontProviderFetchStrategy = 2130903397;
    public static final int fontProviderFetchTimeout = 2130903398;
    public static final int fontProviderPackage = 2130903399;
    public static final int fontProviderQuery = 2130903400;
    public static final int fontStyle = 2130903401;
    public static final int fontVariationSettings = 2130903402;
    public static final int fontWeight = 2130903403;
    public static final int keylines = 2130903469;
    public static final int layout_anchor = 2130903478;
    public static final int layout_anchorGravity = 2130903479;
    public static final int layout_behavior = 2130903480;
    public static final int layout_dodgeInsetEdges = 2130903525;
    public static final int layout_insetEdge = 2130903534;
    public static final int layout_keyline = 2130903535;
    public static final int statusBarBackground = 2130903766;
    public static final int ttcIndex = 2130903899;
    
    /**
     * The private constructor stops anyone from creating an instance, since the class holds only
     * static fields.
     */
    private R$attr() {}
}
