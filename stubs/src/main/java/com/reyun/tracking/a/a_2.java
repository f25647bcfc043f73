package com.reyun.tracking.a;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

/**
 * Stand-in for the tracking SDK's battery state (TrackingIO): the last fraction, the samples not yet sent, the
 * time of the last flush, and the start of sampling. The tracking server is not here: a flush logs the batch.
 */
public final class a_2 {

   static float d_2;
   static JSONArray e_2 = new JSONArray();
   static long f;

   private a_2() {
   }

   /** Starts sampling: the first b_2 runs through the SDK's worker. */
   public static void a(Context context) {
      Log.i("TrackingIO", "battery sampling started");
      f = System.currentTimeMillis();
      com.reyun.tracking.sdk.a_2 worker = new com.reyun.tracking.sdk.a_2();
      worker.a(new b_2(context.getApplicationContext(), worker), 0L);
   }

   /** Sends the samples to the tracking server: here, one log line for the batch. */
   static void i() {
      Log.i("TrackingIO", "battery samples: " + e_2);
   }
}
