// Stand-in for MobSDK (com.mob.MobSDK), written for this project. There is no Mob service to set up here.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
