package a.a.b.b;

import android.content.Context;

/**
 * Stand-in for the support library's permission check (shrunk name): hands on to the platform.
 */
public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
