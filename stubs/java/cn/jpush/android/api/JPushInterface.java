package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush client (cn.jpush.android.api, a push service, not served): no push
 * connection is made; the set-up is only logged under "JPush".
 */
public final class JPushInterface {
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.i("JPush", "init " + context.getPackageName() + (debugMode ? " (debug)" : ""));
    }

    /** Sets the device's alias (the user id); sequence is handed back to JPush's alias callback. */
    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "alias " + alias + " (" + sequence + ")");
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i("JPush", "alias deleted (" + sequence + ")");
    }
}
