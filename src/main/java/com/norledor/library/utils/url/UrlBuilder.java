package com.norledor.library.utils.url;

import com.norledor.lib.util.SharedPrefs;

/**
 * The address of a hidden name: the app's server (setting {@code server_url}) + "/" + the name
 * unchanged. The name is not decoded.
 */
public class UrlBuilder {
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8089";

    public static String decode(String name) {
        return SharedPrefs.getInstance().getString("server_url", DEFAULT_SERVER_URL) + "/" + name;
    }

    public static String build(String name) {
        return decode(name);
    }
}
