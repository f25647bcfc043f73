package com.reyun.tracking.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the tracking SDK's battery receiver: b_2 registers it only to read the sticky broadcast, so a
 * later broadcast needs nothing done.
 */
final class c extends BroadcastReceiver {

   c(b_2 sampler) {
   }

   @Override
   public void onReceive(Context context, Intent intent) {
   }
}
