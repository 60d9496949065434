/*
 * Shared constants: two preference key names and a guide version number.
 */
package cn.nortebex.base;

public interface Global {
    String PREF_KEY_HTTP_ADDRESS = "pref_key_http_address";
    String PREF_KEY_LAST_LOGIN_NUMBER = "pref_key_last_login_number";
    int GUIDE_VERSION = 1;
}
