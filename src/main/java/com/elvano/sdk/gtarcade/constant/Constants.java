package com.elvano.sdk.gtarcade.constant;

/**
 * Exit flags of the SDK screens: each screen sets its own to 0 on entry and to 1 when it closes on
 * purpose, and EXIT_TYPE is set to 1 by the title bar and by a finished login. A screen destroyed
 * with both at 0 was closed unexpectedly and reports a failed login.
 */
public class Constants {
    public static int EXIT_TYPE = 0;
    public static int GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;
    public static int REGISTER_MODEL_NEW_EXIT = 0;
    public static int SECONDARY_LOGIN_MODEL_EXIT = 0;
    public static int SECONDARY_GTARCADE_LOGIN_EXIT = 0;
    public static int LOGIN_MODEL_EXIT = 0;
}
