package cn.net.normetor.welvinor.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.net.dratelix.pdu.AppConfig;
import cn.net.dratelix.pdu.api.Api;
import cn.net.normetor.welvinor.doctor.pdu.utils.AtyManager;
import cn.net.normetor.welvinor.doctor.utils.CommonUtil;
import com.tencent.mm.opensdk.constants.Build;
import okhttp3.OkHttpClient;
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
    /** where the windows' views had scrolled to, summed, after the last round, and how many animations that end ran */
    private int lastScroll, animations;
    /** the animation each view was running at the last frame */
    private final Map<View, Animation> animating = new WeakHashMap<>();
    /** the window that was last told it has the focus */
    private View focused;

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
        // the display draws a frame each frame time, as the device's does (not at once whenever one is asked for)
        ShadowChoreographer.setPaused(true);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // WeChat is installed, signed as its open SDK checks and supporting its version: what the app sends it
        // opens outside, and it pays nothing
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(
                AppDriver.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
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

    /** swipes the first-launch guide to its last page, where 立即体验 shows once the start has loaded */
    public AppDriver guide() {
        for (int i = 0; i < 3; i++) drag("vp_startup_first", "left", 300);
        return until(() -> shows("btn_go_now"));
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry parent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
            // another app opens (the screen says so); the camera, gallery and crop apps answer with a picture
            external.add(intent);
            Intent picture = parent == null ? null : pictureApp(intent);
            if (picture != null) shadowOf(parent.controller.get()).callOnActivityResult(requestCode, Activity.RESULT_OK, picture);
            return;
        }
        Entry task = singleTask(cls, intent);
        if (task == top(stack) && task != null) {
            task.controller.pause().newIntent(intent).resume();
            return;
        }
        if (top() != null) top(stack).controller.pause().stop();
        if (task != null) {
            // the manifest's singleTask: the pages above the one there is close, and it gets the intent
            for (Entry above; (above = top(stack)) != task; stack.remove(above)) above.controller.destroy();
            task.controller.newIntent(intent).restart().resume();
            return;
        }
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), parent, requestCode));
    }

    /** the page of that class there is already (and not closing), if the manifest launches it singleTask */
    private Entry singleTask(Class<?> cls, Intent intent) {
        try {
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    != ActivityInfo.LAUNCH_SINGLE_TASK) return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (Entry e : stack) {
            if (e.controller.get().getClass() == cls && !e.controller.get().isFinishing()) return e;
        }
        return null;
    }

    /** the device's camera, gallery and crop apps, asked for a picture: each answers with a blank one */
    private static Intent pictureApp(Intent asked) {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        switch (String.valueOf(asked.getAction())) {
            case MediaStore.ACTION_IMAGE_CAPTURE:
                save(blank, MediaStoreProvider.file((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
                return new Intent();
            case Intent.ACTION_PICK:
            case Intent.ACTION_GET_CONTENT:
                File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
                save(blank, picked);
                return new Intent().setData(Uri.fromFile(picked));
            case "com.android.camera.action.CROP":
                return new Intent().putExtra("data", blank);
            default:
                return null;
        }
    }

    private static void save(Bitmap picture, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The device's media store, as far as the app's camera use reaches it: the file an app hands the camera is
     * scanned into a content URI (Android does so for apps that target an SDK below 30), which the camera writes to.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private static final List<File> scanned = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method)) return null;
            scanned.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), scanned.size()));
            return out;
        }

        /** the file behind a file URI, or a content URI the store gave */
        static File file(Uri uri) {
            return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : scanned.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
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

    /** one round: a frame of device time passes, then what was asked for starts and what finished ends */
    private boolean round() {
        return round(FRAME);
    }

    private boolean round(Duration time) {
        boolean changed = false;
        // the device's time passes (a frame, as between two frames on a device), and each window draws that
        // frame: scrolling and paging views move on, animated views hear their animation start and end; while
        // something moves, it goes on
        shadowOf(Looper.getMainLooper()).idleFor(time);
        int scroll = 0;
        animations = 0;
        boolean layout = false;
        for (View w : windows()) {
            scroll += frame(w);
            layout |= w.isLayoutRequested(); // a change waits for the next frame's layout
        }
        if (scroll != lastScroll || animations > 0 || layout) changed = true;
        lastScroll = scroll;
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
        // the top window has the focus: a page gets it when it comes up or what covered it closes
        List<View> shown = windows();
        View top = shown.isEmpty() ? null : shown.get(shown.size() - 1);
        if (top != focused) {
            if (focused != null && focused.isAttachedToWindow()) focused.dispatchWindowFocusChanged(false);
            if (top != null) top.dispatchWindowFocusChanged(true);
            focused = top;
            changed = true;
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
            if (changed || server.busy() || working() || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 250) {
                break;
            }
            sleep(20);
        }
        return this;
    }

    /** the app has work under way on other threads: a server call of its Api, or a worker of RxJava or AsyncTask busy */
    private static boolean working() {
        OkHttpClient calls = ReflectionHelpers.getStaticField(Api.class, "client");
        if (calls != null && calls.dispatcher().runningCallsCount() > 0) return true;
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            String name = t.getKey().getName();
            if (!name.startsWith("Rx") && !name.startsWith("AsyncTask")) continue;
            boolean waiting = false;
            for (StackTraceElement f : t.getValue()) waiting |= f.getMethodName().equals("getTask");
            if (!waiting) return true;
        }
        return false;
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

    /**
     * the windows of the page on top, bottom first: the page itself, then each dialog or popup window of it (or of
     * one of its windows) that shows
     */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity a = top();
        if (a == null) return windows;
        Set<Object> tokens = new HashSet<>();
        tokens.add(a.getWindow().getAttributes().token);
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        for (View v : wm.getViews()) {
            if (!tokens.contains(((WindowManager.LayoutParams) v.getLayoutParams()).token)) continue;
            tokens.add(v.getWindowToken());
            if (v.isShown()) windows.add(v);
        }
        // the page's own window is below its dialogs and popups, even those shown before it was
        if (windows.remove(a.getWindow().getDecorView())) windows.add(0, a.getWindow().getDecorView());
        return windows;
    }

    /** the window a person touches: the top one of the page on top */
    public View window() {
        List<View> windows = windows();
        return windows.isEmpty() ? top().getWindow().getDecorView() : windows.get(windows.size() - 1);
    }

    /** a view of the top window that is on screen, by id name or by its text */
    public View find(String idOrText) {
        return find(idOrText, 1);
    }

    /** the n-th (from 1) view on screen of that id name or text in the top window */
    public View find(String idOrText, int n) {
        List<View> found = new ArrayList<>();
        collect(window(), idOrText, found);
        if (found.size() < n) throw new AssertionError("no view '" + idOrText + "'" + (n > 1 ? " " + n : "") + "; screen:\n" + screen());
        return found.get(n - 1);
    }

    /** a view on screen under v, by id name or by its text, or null */
    public static View find(View v, String key) {
        List<View> found = new ArrayList<>();
        collect(v, key, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, String key, List<View> found) {
        if (!onScreen(v)) return;
        if (v.getId() > 0 && key.equals(idName(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), key, found);
        }
    }

    /** shown and at least partly inside its window: not scrolled away, nor on another page of a pager */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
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

    public AppDriver tap(String idOrText) {
        return tap(idOrText, 1);
    }

    /**
     * taps the n-th view of that id or text, as a finger would: the nearest clickable view around it takes the tap
     * (a disabled one does nothing), else the row of a list, grid or expandable list that holds it
     */
    public AppDriver tap(String idOrText, int n) {
        View v = find(idOrText, n);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return settle();
            }
            v = (View) v.getParent();
        }
        if (!v.isEnabled()) {
            System.out.println("'" + idOrText + "' is disabled: nothing happens");
            return this;
        }
        v.performClick();
        return settle();
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return settle();
    }

    /** the keyboard's action key (search, done, ...) on a text field */
    public AppDriver enter(String id) {
        EditText field = (EditText) find(id);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        return settle();
    }

    /** the back key: the top window (a popup or dialog, else the page) takes it */
    public AppDriver back() {
        View w = window();
        if (w == top().getWindow().getDecorView()) {
            top().onBackPressed();
        } else {
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        return settle();
    }

    /**
     * a finger drags the view of that id or text from its middle up, down, left or right, by dp (0: half the
     * view), as a person scrolls, pages, pulls a list, swipes a row or moves a slider
     */
    public AppDriver drag(String idOrText, String direction, int dp) {
        View v = find(idOrText);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        boolean across = direction.equals("left") || direction.equals("right");
        float distance = dp > 0 ? dp * v.getResources().getDisplayMetrics().density : (across ? v.getWidth() : v.getHeight()) / 2f;
        float sign = direction.equals("left") || direction.equals("up") ? -1 : 1;
        if (!across && !direction.equals("up") && !direction.equals("down")) throw new AssertionError("drag: up, down, left or right");
        long down = SystemClock.uptimeMillis();
        View root = v.getRootView();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 13; i++) { // ten steps, then the finger rests before it lifts: a drag, not a fling
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            float d = sign * distance * Math.min(i, 10) / 10;
            touch(root, down, MotionEvent.ACTION_MOVE, across ? x + d : x, across ? y : y + d);
        }
        touch(root, down, MotionEvent.ACTION_UP, across ? x + sign * distance : x, across ? y : y + sign * distance);
        return settle();
    }

    /** a finger taps the n-th picture (an image span) inside the text of that id or text */
    public AppDriver picture(String idOrText, int n) {
        TextView text = (TextView) find(idOrText);
        Spanned spanned = (Spanned) text.getText();
        ReplacementSpan[] pictures = spanned.getSpans(0, spanned.length(), ReplacementSpan.class);
        if (pictures.length < n) throw new AssertionError("'" + idOrText + "' has " + pictures.length + " pictures");
        int offset = spanned.getSpanStart(pictures[n - 1]);
        Layout layout = text.getLayout();
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = at[1] + text.getTotalPaddingTop() + layout.getLineBottom(layout.getLineForOffset(offset)) - 1;
        long down = SystemClock.uptimeMillis();
        touch(text.getRootView(), down, MotionEvent.ACTION_DOWN, x, y);
        touch(text.getRootView(), down, MotionEvent.ACTION_UP, x, y);
        return settle();
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** what each web view was last asked to load (a URL, data with a base URL, data), and the page it shows (URL, html) */
    private final Map<WebView, Object[]> asked = new WeakHashMap<>();
    private final Map<WebView, String[]> pages = new WeakHashMap<>();

    /**
     * a web view that was asked for something loads it, as the device's web view would: what comes as an
     * attachment (or is neither text nor a picture) goes to its download listener; a page tells its client it
     * started, its chrome client its title, and its client it finished
     */
    private void load(WebView web) {
        ShadowWebView shadow = shadowOf(web);
        Object[] now = {shadow.getLastLoadedUrl(), shadow.getLastLoadDataWithBaseURL(), shadow.getLastLoadData()};
        Object[] before = asked.put(web, now);
        String url = null, html = "";
        if (now[0] != null && (before == null || now[0] != before[0])) {
            url = (String) now[0];
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(2000);
                String disposition = c.getHeaderField("Content-Disposition"), type = c.getContentType();
                if (disposition != null && disposition.startsWith("attachment")
                        || type != null && !type.startsWith("text/") && !type.startsWith("image/")) {
                    if (shadow.getDownloadListener() != null) {
                        shadow.getDownloadListener().onDownloadStart(url, web.getSettings().getUserAgentString(), disposition, type, c.getContentLength());
                    }
                    return;
                }
                html = new String(readAll(c.getInputStream()), "UTF-8");
            } catch (IOException e) {
                html = ""; // no such page: the web view shows its error page
            }
        } else if (now[1] != null && (before == null || now[1] != before[1])) {
            ShadowWebView.LoadDataWithBaseURL data = (ShadowWebView.LoadDataWithBaseURL) now[1];
            url = data.baseUrl != null ? data.baseUrl : "about:blank";
            html = data.data;
        } else if (now[2] != null && (before == null || now[2] != before[2])) {
            url = "about:blank";
            html = ((ShadowWebView.LoadData) now[2]).data;
        }
        if (url == null) return;
        pages.put(web, new String[]{url, html});
        if (shadow.getWebViewClient() != null) shadow.getWebViewClient().onPageStarted(web, url, null);
        Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL).matcher(html);
        if (shadow.getWebChromeClient() != null && title.find()) shadow.getWebChromeClient().onReceivedTitle(web, title.group(1));
        if (shadow.getWebViewClient() != null) shadow.getWebViewClient().onPageFinished(web, url);
    }

    /** all the bytes of a stream, which it closes */
    public static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = stream.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toByteArray();
        }
    }

    /** the links of a web page: text → address (as written) */
    private static Map<String, String> links(String html) {
        Map<String, String> links = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<a [^>]*href=(['\"])(.*?)\\1[^>]*>(.*?)</a>", Pattern.DOTALL).matcher(html);
        while (m.find()) links.put(m.group(3).replaceAll("<[^>]*>", "").trim(), m.group(2));
        return links;
    }

    /** a finger taps the link of that text in the page a web view of the top window shows */
    public AppDriver link(String text) {
        for (Map.Entry<WebView, String[]> page : pages.entrySet()) {
            WebView web = page.getKey();
            String href = links(page.getValue()[1]).get(text);
            if (href == null || web.getRootView() != window()) continue;
            String url = href;
            try {
                url = new URL(new URL(page.getValue()[0]), href).toString();
            } catch (IOException e) {
                // not relative to the page (urlaction://, about:blank): as it is
            }
            // the web view hands the address to its client, and loads it itself unless the client takes it
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
            return settle();
        }
        throw new AssertionError("no link '" + text + "'; screen:\n" + screen());
    }

    /** the push service delivers a click on its notification with that custom content, as it would to the app */
    public AppDriver push(String customContent) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.NOTIFICATION_CLICKED").setPackage(app.getPackageName())
                .putExtra("customContent", customContent));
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

    /** how many toasts had shown, and intents had gone outside, when the last screen was printed */
    private int toastsSeen, externalSeen;

    /**
     * what is on screen: the page on top, each of its dialogs and popups (a web page with its links), the latest
     * toast if one showed since the last screen, and the other apps that opened since
     */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        for (View w : windows()) {
            if (w != a.getWindow().getDecorView()) {
                sb.append("  --- ").append(w.getClass().getSimpleName().startsWith("Popup") ? "popup" : "dialog").append('\n');
            }
            dump(w, "  ", sb);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) sb.append("  toast: ").append(toast()).append('\n');
        toastsSeen = ShadowToast.shownToastCount();
        for (; externalSeen < external.size(); externalSeen++) sb.append("  opened outside: ").append(external.get(externalSeen).toInsecureString()).append('\n');
        return sb.toString();
    }

    private void dump(View v, String indent, StringBuilder sb) {
        String[] page = v instanceof WebView ? pages.get(v) : null;
        if (page != null) {
            String text = page[1].replaceAll("(?s)<head>.*?</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            sb.append(indent).append("web page ").append(page[0]).append(" \"").append(text).append("\" links: ")
                    .append(links(page[1]).keySet()).append('\n');
        }
        if (!onScreen(v)) return;
        String id = v.getId() > 0 ? idName(v) : null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        boolean leaf = !(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0;
        if (id != null || (text != null && !text.isEmpty()) || v.isClickable() && leaf) {
            sb.append(indent).append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && !text.isEmpty()) sb.append(" \"").append(text.replace("\n", " ")).append('"');
            if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " (checked)" : " (not checked)");
            if (!v.isEnabled()) sb.append(" (disabled)");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", sb);
        }
    }

    /** lets that much time pass, on the device's clock and the real one (countdowns, delays, polls), then settles */
    public AppDriver later(long ms) {
        long start = System.currentTimeMillis(), last = start;
        while (System.currentTimeMillis() - start < ms) {
            long now = System.currentTimeMillis();
            round(Duration.ofMillis(now - last));
            last = now;
            sleep(20);
        }
        return settle();
    }

    /** the person leaves the app (another app comes up) and comes back to the page on top */
    public AppDriver leaveAndReturn() {
        top(stack).controller.pause().stop().restart().resume();
        return settle();
    }

    /**
     * what drawing a frame does to a view and those in it, which the host does not draw: its scroll is computed,
     * and it hears its animation start, and end when the animation ran its time (Robolectric runs animations but
     * tells only their listeners); returns where they scrolled to, summed, and counts the animations that end
     */
    private int frame(View v) {
        if (v instanceof WebView) load((WebView) v);
        v.computeScroll();
        Animation a = v.getAnimation(), was = animating.get(v);
        if (a != was) {
            if (was != null && SystemClock.uptimeMillis() >= was.getStartTime() + was.computeDurationHint()) {
                ReflectionHelpers.callInstanceMethod(v, "onAnimationEnd");
            }
            if (a != null) ReflectionHelpers.callInstanceMethod(v, "onAnimationStart");
            animating.put(v, a);
        }
        if (a != null && a.getRepeatCount() != Animation.INFINITE) animations++;
        if (v instanceof RecyclerView && ((RecyclerView) v).isAnimating()) animations++; // rows still change, come or go
        int scroll = v.getScrollX() + v.getScrollY();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll += frame(((ViewGroup) v).getChildAt(i));
        }
        return scroll;
    }
}
