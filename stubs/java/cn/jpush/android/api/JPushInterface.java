package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush client SDK, which no registry serves and whose push service can't be had
 * here. It gives each install a registration id of its own, kept in preferences; messages reach
 * the app as the SDK's "cn.jpush.android.intent.MESSAGE_RECEIVED" broadcast, sent by whoever plays
 * the push service.
 */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("JPushStandIn", Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registrationId", id).apply();
        }
        return id;
    }
}
