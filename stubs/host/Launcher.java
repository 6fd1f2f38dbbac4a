// Stand-in (stubs/): the Android device that runs the app, with Robolectric as its host.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenneren.browserbot.Home_Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import shop.CatalogueServer;

/**
 * Stand-in for the Android device that runs the app, with Robolectric as its host. It opens
 * Home_Activity as the launcher does, prints what each screen shows, and reads the user's taps
 * from standard input, one a line:
 *   tap LABEL   the button, list row, menu entry or icon (Menu) that shows LABEL
 *   back        the device's back key
 * Activities that the app starts are opened, and finished ones closed, as Android does. It starts
 * the catalogue stand-in, unless one already serves on its port.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static int toastsShown;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        CatalogueServer.start();
        open(Home_Activity.class);
        System.out.print(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            System.out.println("> " + line);
            if (line.equals("back")) {
                // Back calls onBackPressed directly rather than sending a key event, so onKeyDown
                // never sees it, unlike a device.
                top().onBackPressed();
                settle();
            } else if (!line.startsWith("tap ") || !tap(line.substring(4))) {
                System.out.println("(nothing to do: say 'tap LABEL' with a label on the screen, or 'back')");
            }
            System.out.print(stack.isEmpty() ? "(the app has closed)\n" : screen());
        }
    }

    /** Opens a screen as the first one of the app, as the launcher does. */
    public static Activity open(Class<? extends Activity> screen) throws Exception {
        stack.clear();
        toastsShown = ShadowToast.shownToastCount();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private static Activity launch(Intent intent) throws Exception {
        if (!stack.isEmpty()) {
            // The previous screen is paused and stopped before the new one is built, whereas
            // Android creates and resumes the new activity before stopping the old one.
            stack.get(stack.size() - 1).pause().stop();
        }
        // Intent flags and launch modes are ignored, and every started activity is pushed as a new
        // screen, unlike Android.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(screen, intent).setup());
        settle();
        return top();
    }

    /**
     * Lets the app's background work and the main looper run until no dialog shows, then opens
     * the activities that it started and closes the ones that finished.
     */
    public static void settle() throws Exception {
        int quiet = 0;
        // Unlike a device, this blocks until ten 20 ms rounds pass with no dialog showing, or
        // until 10 s have elapsed.
        for (long end = System.currentTimeMillis() + 10000; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
            quiet = loading() ? 0 : quiet + 1;
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            launch(next);
        } else if (!stack.isEmpty() && top().isFinishing()) {
            // The finished screen is destroyed before the one below it restarts. Android does the
            // reverse: it resumes the revealed activity and only then stops and destroys the
            // finished one.
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            settle();
        }
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Taps what shows label: a menu entry while the menu is open, else a view of the top screen. */
    public static boolean tap(String label) throws Exception {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            Menu menu = popup.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (label.contentEquals(menu.getItem(i).getTitle())) {
                    menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    popup.dismiss();
                    settle();
                    return true;
                }
            }
        }
        View view = find(top().getWindow().getDecorView(), label);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (shown != null && label.contentEquals(shown)) {
            return view;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                View found = find(adapter.getView(i, null, (ViewGroup) view), label);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the top screen shows, a line for each thing: list rows, texts, [buttons], (images). */
    public static String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        for (String line : describe(top().getWindow().getDecorView(), new ArrayList<>())) {
            out.append(line).append('\n');
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            out.append("menu:");
            for (int i = 0; i < popup.getMenu().size(); i++) {
                out.append(" [").append(popup.getMenu().getItem(i).getTitle()).append(']');
            }
            out.append('\n');
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static List<String> describe(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return lines;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            int rows = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < rows; i++) {
                lines.add("row: " + String.join(" ", describe(adapter.getView(i, null, (ViewGroup) view), new ArrayList<>())));
            }
            if (rows == 0) {
                lines.add("(empty list)");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), lines);
            }
        } else if (view instanceof Button) {
            lines.add("[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            String name = image.getContentDescription() == null ? "image" : image.getContentDescription().toString();
            lines.add("(" + name + (image.getDrawable() == null ? ", empty" : "") + ")");
        }
        return lines;
    }
}
