package nl.belnetec.belnetec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import nl.belnetec.belnetec.helper.VolleyHelper;

/**
 * Runs the app the way a device would, inside Robolectric: activities are created from the intents
 * the app starts, the one below is stopped and comes back when the top one finishes (with its
 * result), and the main looper runs until the backend's answers have been delivered.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher entry, as tapping its icon does. */
    public Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public Activity start(Intent intent) {
        push(intent);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public View view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return current().findViewById(id);
    }

    public Activity click(int id) {
        view(id).performClick();
        return settle();
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public Activity back() {
        current().onBackPressed();
        return settle();
    }

    /** Builds the top activity anew from its saved state, as a rotation does. */
    public Activity recreate() {
        stack.peek().recreate();
        return settle();
    }

    /** Pauses and resumes the top activity without stopping it, as a dialog-styled screen in front does. */
    public Activity pauseAndResume() {
        stack.peek().pause().resume();
        return settle();
    }

    /** Whether a progress dialog is showing. */
    public static boolean busy() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /** Runs the main looper and follows started and finished activities until all is quiet. */
    public Activity settle() {
        waitUntil(() -> false, 0);
        return current();
    }

    /** Settles, then keeps going until the condition holds or the time is up; answers the condition. */
    public boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + Math.max(millis, 10000);
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            // the app's clock moves on with the real one, so frames are drawn and short delays end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean moved = follow();
            if (condition.getAsBoolean()) {
                return true;
            }
            quiet = moved || inFlight() > 0 ? 0 : quiet + 1;
            if (millis == 0 && quiet > 3) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Whether the text shows now or within a moment: the app's clock runs on while it is awaited. */
    public boolean shows(String text) {
        for (int step = 0; step < 20 && !visibleTexts().contains(text); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return visibleTexts().contains(text);
    }

    public boolean shows(int message) {
        return shows(current().getString(message));
    }

    /** Ends every activity still open, so none stays registered for the next test. */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.pop();
            top.pause().stop().destroy();
        }
    }

    /** The texts a person sees now: the top activity's and those of a dialog in front of it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (current() != null) {
            collect(current().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void push(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        ActivityController<? extends Activity> controller = build(intent);
        stack.push(controller);
        controller.setup();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean follow() {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                close();
            }
            push(next);
            moved = true;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause();
            if (!stack.isEmpty()) {
                Activity below = stack.peek().get();
                try {
                    shadowOf(below).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult: no result to hand back
                }
                stack.peek().restart().resume(); // restart() starts it too
            }
            done.stop().destroy();
            moved = true;
        }
        return moved;
    }

    /** Requests the app's queue has not finished yet (Volley keeps them until delivered). */
    private static int inFlight() {
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(VolleyHelper.getInstance().getRequestQueue());
            synchronized (requests) {
                return requests.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
