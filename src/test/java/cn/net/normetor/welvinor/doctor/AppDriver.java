package cn.net.normetor.welvinor.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.normetor.welvinor.doctor.pdu.utils.AtyManager;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the app under Robolectric: starts the activities the app asks for (with their
 * lifecycle), hands results back to the activity that asked, and waits for the server's replies.
 */
public class AppDriver {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry parent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Entry parent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    private static final Duration FRAME = Duration.ofMillis(16);
    public AppServer server;
    private final List<Entry> stack = new ArrayList<>();
    /** intents the app sent outside itself (browser, camera, ...) */
    public final List<Intent> external = new ArrayList<>();

    /** starts the server stand-in and points the app at it */
    public AppDriver() throws Exception {
        this(new AppServer());
    }

    public AppDriver(AppServer server) {
        this.server = server;
        // a new process: Robolectric keeps the app's static state from the previous test, pages included
        ReflectionHelpers.setStaticField(AtyManager.class, "atyManager", null);
        // the device's own id, which the app sends as its client code
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e77");
        AppConfig.apiBaseUrl = server.apiBaseUrl();
    }

    /** as if this device had logged in before: the server's session for this client is the account of that mobile */
    public AppDriver signedIn(String mobile) {
        server.store.login(CommonUtil.getclientcode(RuntimeEnvironment.getApplication()),
                server.store.accountByMobile(mobile));
        return this;
    }

    /** launches the manifest's launcher activity */
    public AppDriver launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        launch.setClassName(RuntimeEnvironment.getApplication(), name);
        start(launch, null, -1);
        settle();
        return this;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry parent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
            external.add(intent);
            return;
        }
        Activity current = top();
        if (current != null) {
            top(stack).controller.pause().stop();
        }
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), parent, requestCode));
    }

    private static Entry top(List<Entry> stack) {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** the activity on top, or null */
    public Activity top() {
        Entry e = top(stack);
        return e == null ? null : e.controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) throw new AssertionError("on top: " + (a == null ? null : a.getClass().getName()));
        return (T) a;
    }

    /** one round: runs what is due on the main thread, starts what was asked for, ends what finished */
    private boolean round() {
        boolean changed = false;
        // one frame of the device's time passes, as between two frames on a device
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            // the activity on top asked for it (a click or a reply it handles); others start it with no parent
            start(next.intent, next.requestCode >= 0 ? top(stack) : null, next.requestCode);
            changed = true;
        }
        for (Entry e : new ArrayList<>(stack)) {
            Activity a = e.controller.get();
            if (a.isFinishing() || a.isDestroyed()) {
                boolean wasTop = top(stack) == e;
                stack.remove(e);
                if (!a.isDestroyed()) e.controller.pause().stop().destroy();
                if (e.parent != null && stack.contains(e.parent)) {
                    ShadowActivity shadow = shadowOf(a);
                    shadowOf(e.parent.controller.get()).callOnActivityResult(e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) top(stack).controller.restart().resume();
                changed = true;
            }
        }
        return changed;
    }

    /** Robolectric records each start in two lists (intents, intents with request codes): take from both */
    private ShadowActivity.IntentForResult nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        ShadowActivity.IntentForResult forResult = ReflectionHelpers.callInstanceMethod(
                Shadow.extract(InstrumentationRegistry.getInstrumentation()), "getNextStartedActivityForResult");
        return forResult != null ? forResult : new ShadowActivity.IntentForResult(intent, -1);
    }

    /** runs until the app is idle: nothing due on the main thread and no server call for a while */
    public AppDriver settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean changed = round();
            if (changed || server.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 250) {
                break;
            }
            sleep(20);
        }
        return this;
    }

    /** runs until the condition holds (or fails after 15 s) */
    public AppDriver until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen:\n" + screen());
            round();
            sleep(20);
        }
        return settle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** the window a person sees: the latest showing dialog, else the top activity */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    /** a visible view by id name or by its text */
    public View find(String idOrText) {
        View found = find(window(), idOrText);
        if (found == null) throw new AssertionError("no view '" + idOrText + "'; screen:\n" + screen());
        return found;
    }

    /** a shown view under v, by id name or by its text, or null */
    public static View find(View v, String key) {
        if (!v.isShown()) return null;
        if (v.getId() > 0 && key.equals(idName(v))) return v;
        if (v instanceof TextView && key.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** the view of that id in the row (nearest enclosing group) of a shown text under root */
    public static View beside(View root, String text, int id) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no '" + text + "'");
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    public boolean shows(String idOrText) {
        return find(window(), idOrText) != null;
    }

    /** taps a view (or the nearest clickable view around it) and waits */
    public AppDriver tap(String idOrText) {
        View v = find(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle();
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle();
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** the visible views with their ids and texts */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        if (a != null) dump(window(), "  ", sb);
        String toast = toast();
        if (toast != null) sb.append("  toast: ").append(toast).append('\n');
        return sb.toString();
    }

    private static void dump(View v, String indent, StringBuilder sb) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? idName(v) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        boolean leaf = !(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0;
        if (id != null || (text != null && !text.isEmpty()) || v.isClickable() && leaf) {
            sb.append(indent).append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && !text.isEmpty()) sb.append(" \"").append(text.replace("\n", " ")).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", sb);
        }
    }

    /** taps the item of a list or grid (AdapterView) that shows this view, and waits */
    public AppDriver tapItem(String idOrText) {
        View v = find(idOrText);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        return settle();
    }

    /** the outside app (gallery, camera, ...) that the top activity started for a result answers it */
    public AppDriver answer(Intent sent, int resultCode, Intent data) {
        shadowOf(top()).receiveResult(sent, resultCode, data);
        return settle();
    }

    /** lets time pass on the main thread (delayed messages, countdowns), then settles */
    public AppDriver later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        return settle();
    }

    /** the popup window the top activity shows (a window of its own beside the activity's), or null */
    public View popup() {
        View popup = null;
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(top().getWindowManager());
        View page = top().getWindow().getDecorView();
        for (View v : wm.getViews()) {
            // a window of the page on top, other than the page itself
            if (v != page && v.isShown() && v.getApplicationWindowToken() == page.getWindowToken()) popup = v;
        }
        return popup;
    }

    /** taps a view of the popup window (or the nearest clickable view around it) and waits */
    public AppDriver tapPopup(String idOrText) {
        View v = popup() == null ? null : find(popup(), idOrText);
        if (v == null) throw new AssertionError("no view '" + idOrText + "' in a popup; screen:\n" + screen());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return settle();
    }

    /** the person leaves the app (another app comes up) and comes back to the page on top */
    public AppDriver leaveAndReturn() {
        top(stack).controller.pause().stop().restart().resume();
        return settle();
    }

    /** lets paging and scrolling views finish moving, as the frames a device draws would (nothing is drawn here) */
    public AppDriver scrolled() {
        later(1000);
        computeScroll(top().getWindow().getDecorView()); // the last step of a scroll
        computeScroll(top().getWindow().getDecorView()); // its end
        return settle();
    }

    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScroll(((ViewGroup) v).getChildAt(i));
        }
    }
}
