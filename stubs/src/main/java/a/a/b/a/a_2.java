package a.a.b.a;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request (shrunk name): hands on to the platform.
 */
public class a_2 {

    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
