package com.lannotra.config;

/**
 * Build switch of the online part: when enabled, the licence check alone decides whether the
 * splash opens it.
 */
public class LannoTraConfig {
    public static boolean isEnabled() {
        return true;
    }
}
