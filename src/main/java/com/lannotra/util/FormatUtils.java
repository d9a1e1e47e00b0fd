package com.lannotra.util;

import java.text.NumberFormat;

/** Number formats of the lists and the Info page (views, likes). */
public class FormatUtils {
    /** Grouped whole numbers, e.g. 1,520,300 (used on the main thread only). */
    public static final NumberFormat NUMBER_FORMAT = NumberFormat.getIntegerInstance();
}
