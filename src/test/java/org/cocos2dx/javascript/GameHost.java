/*
 * Plays the Android system for the game under Robolectric, which records started intents instead
 * of launching them. A deque of ActivityControllers serves as the back stack, with the front
 * screen at its head. Every step ends in settle, which runs the main looper and turns each started
 * intent into a resumed activity above the paused and stopped one below. settle then pops finished
 * screens and restarts the one beneath. Script calls are resolved by reflection on static methods
 * of org.cocos2dx.javascript classes, with words converted by parameter type.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start of the game: does the host's part (Android starts BgApplication from the manifest, launches
 * HealthAdviceActivity and brings each started activity to the front), then performs the steps of -Dcalls
 * (';'-separated) as the game script and the player would: "Class.method arg ...", "click TEXT", "back".
 * Run as: mvn -q test -Dtest=GameHost -Dcalls="GameJSBridge.mainOnload; EusdkManager.login; click 登录"
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    /**
     * Back stack with the front screen at the head. front() and step() need launch to have pushed
     * a screen first; otherwise peek gives null.
     */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        // Without -Dcalls, the single empty step is skipped, so only the launch runs.
        for (String step : System.getProperty("calls", "").split(";")) {
            if (!step.trim().isEmpty()) {
                Object result = step(step.trim());
                System.out.println("GameHost: " + step.trim() + (result == null ? "" : " -> " + result));
            }
        }
    }

    /** Launches the launcher activity and follows what it starts. */
    public void launch() {
        bringUp(Robolectric.buildActivity(HealthAdviceActivity.class));
        settle();
    }

    public Activity front() {
        return screens.peek().get();
    }

    /** Performs one step and returns what a called method returned. */
    public Object step(String step) throws Exception {
        // Words are split on whitespace, so call arguments cannot hold spaces; click takes the
        // rest of the line, so button text can.
        String[] words = step.split("\\s+");
        Object result = null;
        if (words[0].equals("click")) {
            click(step.substring("click".length()).trim());
        } else if (words[0].equals("back")) {
            // A showing dialog takes the back press first, as the focused window would on a
            // device.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                front().onBackPressed();
            }
        } else {
            result = call(words);
        }
        settle();
        return result;
    }

    private static Object call(String[] words) throws Exception {
        // words[0] must be Class.method; without a dot, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int dot = words[0].indexOf('.');
        Class<?> type = Class.forName("org.cocos2dx.javascript." + words[0].substring(0, dot));
        // The first public method with that name is used, so overloads are not told apart, and
        // invoking with a null target needs the method to be static.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(words[0].substring(dot + 1))) {
                Class<?>[] params = method.getParameterTypes();
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    // Fewer words than parameters throws ArrayIndexOutOfBoundsException; extra
                    // words are ignored.
                    String word = words[i + 1];
                    // Only int and boolean are converted, so "setShake 200 100" passes two ints if
                    // those parameters are int; any other non-String type fails in invoke.
                    args[i] = params[i] == int.class ? (Object) Integer.parseInt(word)
                            : params[i] == boolean.class ? (Object) Boolean.parseBoolean(word) : word;
                }
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(words[0]);
    }

    private void click(String text) {
        // Searches the newest shown dialog first, then the front activity, so a dialog button wins
        // over a button with the same text beneath it.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog.isShowing() && click(dialog.getWindow().getDecorView(), text)) {
                return;
            }
        }
        if (!click(front().getWindow().getDecorView(), text)) {
            throw new IllegalStateException("no visible button " + text);
        }
    }

    private static boolean click(View view, String text) {
        // Depth-first, taking the first match in child order. performClick returns false when no
        // listener ran, and the search then moves on to later siblings.
        if (view instanceof Button && view.isShown() && ((Button) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** As Android would: brings up each started activity, and the one below when the front one finishes. */
    private void settle() {
        // Runs posted work first, so activity starts made from posted tasks are recorded before
        // the loop reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() == null) {
                continue; // a system screen, such as the permission request: there is none here
            }
            ActivityController<? extends Activity> below = screens.peek();
            if (below != null) {
                // Follows Android's order: the screen below pauses, the new one comes up, then the
                // one below stops.
                below.pause();
            }
            try {
                bringUp(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (below != null) {
                below.stop();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last remaining screen is never popped, even when it is finishing.
        while (screens.size() > 1 && front().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop();
            done.pause();
            // The screen beneath restarts and resumes before the finished one stops and is
            // destroyed.
            screens.peek().restart().resume().topActivityResumed(true);
            done.stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void bringUp(ActivityController<? extends Activity> screen) {
        screen.create();
        // An activity that finishes in onCreate, like a launcher handing over, is destroyed
        // without being pushed; settle then brings up what it started.
        if (screen.get().isFinishing()) {
            screen.destroy();
            return;
        }
        screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        screens.push(screen);
    }
}
