/*
 * Samples the battery charge as a fraction and appends each sample to a_2.e_2, while a_2.d_2 keeps
 * the latest value. Every half hour a_2.i() is called and the array is replaced with an empty one.
 * Each run registers receiver c only to read the sticky battery intent, unregisters it, and
 * reschedules itself through b.
 */
package com.reyun.tracking.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONArray;

final class b_2 implements Runnable {
   private BroadcastReceiver batteryReceiver;
   final Context a;
   final com.reyun.tracking.sdk.a_2 b;

   b_2(Context context, com.reyun.tracking.sdk.a_2 collector) {
      this.a = context;
      this.b = collector;
      this.batteryReceiver = new c(this);
   }

   @Override
   public void run() {
      Intent batteryIntent = null;

      try {
         batteryIntent = this.a.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      } catch (Exception e) {
      }

      if(batteryIntent != null) {
         int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
         int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
         // Level over scale gives a fraction, e.g. 57 / 100 = 0.57. When both extras are missing,
         // the defaults give 0 / 1 = 0.0.
         float batteryPct = (float) level / scale;
         // A zero d_2 means no earlier sample, so only store and append. The flush check runs from
         // the second sample on.
         if(a_2.d_2 == 0.0F) {
            a_2.d_2 = batteryPct;

            try {
               a_2.e_2.put(a_2.d_2);
            } catch (Exception e) {
            }
         } else {
            a_2.d_2 = batteryPct;

            try {
               a_2.e_2.put(a_2.d_2);
            } catch (Exception e) {
            }

            // flush the collected samples every 30 minutes
            if(System.currentTimeMillis() - a_2.f >= 1800000L) {
               a_2.i();
               a_2.f = System.currentTimeMillis();
               a_2.e_2 = new JSONArray();
            }
         }

         // This line is reached only when registration returned an intent. If it returned none, or
         // threw, run neither unregisters nor reschedules.
         this.a.unregisterReceiver(this.batteryReceiver);
         // sample again in 3 minutes
         this.b.a(this, 180000L);
      }

   }
}
