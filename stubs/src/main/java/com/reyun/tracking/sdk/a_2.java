package com.reyun.tracking.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the tracking SDK's worker: runs a task after a delay on the main looper.
 */
public class a_2 {

   private final Handler handler = new Handler(Looper.getMainLooper());

   public void a(Runnable task, long delayMillis) {
      handler.postDelayed(task, delayMillis);
   }
}
