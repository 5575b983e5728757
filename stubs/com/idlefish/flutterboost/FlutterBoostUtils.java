package com.idlefish.flutterboost;

import java.util.UUID;

/** Stand-in for FlutterBoost's utilities: the unique id of a page container. */
public class FlutterBoostUtils {
    public static String createUniqueId(String name) {
        return UUID.randomUUID().toString() + "_" + name;
    }
}
