/*
 * Does the host's part of starting the app, as Android would, under Robolectric: starts the backend
 * stand-in, creates MyApplication and the launcher activity from the manifest, runs the main looper
 * past the splash, and prints each screen reached (the activity and its visible texts). The taps in
 * the system property "taps" (comma-separated texts or view id names) are made one after another.
 * Run: mvn -q test -Dtest=AppHost -Dtaps="Next,Next,Rental"
 */
package com.fenlavik.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlavik.utils.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private ActivityController<? extends Activity> controller;
    /** The activities under the current one, as the back stack holds them. */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
    /** The requests that started the activities over those in shown, each one's result goes back to it. */
    private final List<org.robolectric.shadows.ShadowActivity.IntentForResult> started = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();

    /**
     * Starts the stand-in and points the app at it, and creates the content providers of the
     * manifest, as Android does when it starts the app's process. The phone keeps India's time zone.
     */
    public static BackendServer startBackend() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        BackendServer backend = BackendServer.start(0);
        System.setProperty("fenlavik.baseUrl", backend.baseUrl());
        Config.BASE_URL = backend.baseUrl();
        android.content.Context app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        return backend;
    }

    /**
     * Starts the stand-in for a test that opens the app afresh. The preference singleton and the
     * selection objects outlive one test's application, so they are reset: onboarding seen, no city
     * or dates chosen, nobody logged in; and the device has an Android id, as a real one does.
     */
    public static BackendServer startFresh() throws Exception {
        BackendServer backend = startBackend();
        android.content.Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        com.fenlavik.preference.PreferenceManager prefs = com.fenlavik.preference.PreferenceManager.PreferenceInstance.getInstance(context);
        prefs.setIsFirstOpen(false);
        prefs.getAppSharedPreferenceInstance().edit().remove("selected_city").remove("start_date").remove("end_date").commit();
        com.fenlavik.modules.calendar.model.StEtSelector.INSTANCE.setStDate(null);
        com.fenlavik.modules.calendar.model.StEtSelector.INSTANCE.setEtDate(null);
        java.lang.reflect.Field city = com.fenlavik.modules.citySelection.model.CityListData.class.getDeclaredField("mSelectedCity");
        city.setAccessible(true);
        city.set(com.fenlavik.modules.citySelection.model.CityListData.INSTANCE, null);
        com.fenlavik.utils.CommonData.removeUserPreference(context);
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        return backend;
    }

    @Test
    public void run() throws Exception {
        BackendServer backend = startBackend();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage("com.fenlavik");
            String launcherClass = androidx.test.core.app.ApplicationProvider.getApplicationContext()
                    .getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
            launch(new Intent().setClassName("com.fenlavik", launcherClass));
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (!tap.trim().isEmpty()) tap(tap.trim());
            }
        } finally {
            System.out.println("stand-in served: " + backend.requests());
            backend.stop();
        }
    }

    /** Creates the activity the intent names and follows the activities it starts by itself. */
    public Activity launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        print();
        settle();
        return screen();
    }

    /** Taps the visible view with this text or id name ("back" presses Back, "rotate" turns the phone), then follows what it started. */
    public Activity tap(String target) throws Exception {
        if (target.equals("rotate")) {
            // The screen is destroyed and made again from its saved state, as on a configuration change.
            System.out.println("> rotate");
            controller.recreate();
            settle();
            return screen();
        }
        if (target.equals("back")) {
            System.out.println("> back");
            // An open window closes first. One that Back can't close is left to end by itself, as the
            // loading box of a web page does once the page loads (here no page loads): Back goes on.
            List<android.app.Dialog> open = dialogs();
            if (!open.isEmpty() && Shadows.shadowOf(open.get(0)).isCancelable()) open.get(0).onBackPressed();
            else screen().onBackPressed();
            settle();
            return screen();
        }
        View view = null;
        for (View root : roots()) {
            if (view == null) view = find(root, target);
        }
        if (view == null) view = scrollTo(target);
        if (view == null) throw new AssertionError("Nothing to tap named '" + target + "' on " + screen().getClass().getSimpleName());
        System.out.println("> tap " + target);
        return tap(view);
    }

    /** Taps the item at this position of the list with this id name (scrolled to first), as a finger would. */
    public Activity tapItem(String listIdName, int position) throws Exception {
        View list = null;
        for (View root : roots()) {
            if (list == null) list = find(root, listIdName);
        }
        if (!(list instanceof androidx.recyclerview.widget.RecyclerView)) throw new AssertionError("No list named '" + listIdName + "' on " + screen().getClass().getSimpleName());
        androidx.recyclerview.widget.RecyclerView recycler = (androidx.recyclerview.widget.RecyclerView) list;
        recycler.scrollToPosition(position);
        settle();
        System.out.println("> tap item " + position + " of " + listIdName);
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        while (item instanceof ViewGroup && !item.isClickable() && ((ViewGroup) item).getChildCount() > 0) item = ((ViewGroup) item).getChildAt(0);
        return tap(item);
    }

    /** Taps the link with this text inside a visible text (a clickable span), as a finger on it would. */
    public Activity tapLink(String linkText) throws Exception {
        List<View> texts = new ArrayList<>();
        for (View root : roots()) linkViews(root, texts);
        for (View view : texts) {
            TextView text = (TextView) view;
            android.text.Spanned spanned = (android.text.Spanned) text.getText();
            for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
                int start = spanned.getSpanStart(span);
                if (!linkText.contentEquals(spanned.subSequence(start, spanned.getSpanEnd(span)))) continue;
                System.out.println("> tap link " + linkText);
                android.text.Layout layout = text.getLayout();
                int line = layout.getLineForOffset(start);
                int end = Math.min(spanned.getSpanEnd(span), layout.getLineEnd(line));
                float x = text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(end - 1)) / 2;
                float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
                long now = android.os.SystemClock.uptimeMillis();
                text.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                text.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return screen();
            }
        }
        throw new AssertionError("No link '" + linkText + "' on " + screen().getClass().getSimpleName());
    }

    private static void linkViews(View view, List<View> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) linkViews(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private Activity tap(View view) throws Exception {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        if (!clickable.isEnabled()) {
            System.out.println("  (disabled: the tap does nothing)");
        } else if (clickable.isClickable() && !(clickable instanceof android.widget.AdapterView)) {
            clickable.performClick();
        } else {
            touch(view);
        }
        settle();
        return screen();
    }

    /** Scrolls the screen's lists down, then up, as a user looking for an item out of sight would, until it shows. */
    private View scrollTo(String target) {
        for (int direction : new int[] {1, -1}) {
            for (View root : roots()) {
                for (View list : scrollables(root, direction, new ArrayList<>())) {
                    for (int i = 0; i < 30 && list.canScrollVertically(direction); i++) {
                        int by = direction * Math.max(list.getHeight() / 2, 1);
                        if (list instanceof android.widget.AbsListView) ((android.widget.AbsListView) list).scrollListBy(by); else list.scrollBy(0, by);
                        Shadows.shadowOf(Looper.getMainLooper()).idle();
                        View view = find(root, target);
                        if (view != null) return view;
                    }
                }
            }
        }
        return null;
    }

    private static List<View> scrollables(View view, int direction, List<View> into) {
        if (!view.isShown()) return into;
        if (view.canScrollVertically(direction)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollables(((ViewGroup) view).getChildAt(i), direction, into);
        }
        return into;
    }

    /** A finger's tap on the middle of the view: for lists that take touches rather than clicks. */
    private void touch(View view) {
        // A row partly out of its list's sight is first brought into it, as a user's scroll would.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types text into the visible field with this id name, as a user's keystrokes would fill it. */
    public Activity type(String idName, String text) throws Exception {
        View view = null;
        for (View root : roots()) {
            if (view == null) view = find(root, idName); // its open sheets and dialogs too
        }
        if (!(view instanceof TextView)) throw new AssertionError("No field named '" + idName + "' on " + screen().getClass().getSimpleName());
        System.out.println("> type " + text + " into " + idName);
        view.requestFocus(); // the user's finger on the field first
        ((TextView) view).setText(text);
        settle();
        return screen();
    }

    /** Runs the main looper (and its delayed posts) until no new activity starts, printing each screen. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            waitForBackground();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            waitForBackground(); // answers to requests that the delayed posts made
            org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(screen()).getNextStartedActivityForResult();
            Intent next = request == null ? null : request.intent;
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allow(next);
                continue;
            }
            if (next == null && screen().isFinishing() && !shown.isEmpty()) {
                // Finished: the activity under it is restarted, gets its result and is resumed, as Android does.
                org.robolectric.shadows.ShadowActivity finished = Shadows.shadowOf(screen());
                controller = shown.remove(shown.size() - 1);
                controller.restart();
                request = started.remove(started.size() - 1);
                if (request.requestCode >= 0) Shadows.shadowOf(screen()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
                controller.resume();
                continue;
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("> opens outside the app: " + next.getDataString());
                outside.add(next);
            }
            if (next == null || next.getComponent() == null) break;
            if (!screen().isFinishing()) {
                shown.add(controller.pause().stop()); // covered by the new one
                started.add(request);
            }
            controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        }
        waitForBackground();
        render();
        print();
    }

    /** Draws frames of each window (the screen, its dialogs and sheets) as a display would, so scrolls and animations run to their end. */
    private void render() throws Exception {
        List<View> roots = roots();
        List<android.graphics.Canvas> canvases = new ArrayList<>();
        for (View root : roots) {
            canvases.add(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        for (int frame = 0; frame < 60; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < roots.size(); i++) roots.get(i).draw(canvases.get(i));
        }
    }

    /** Answers a runtime permission request as a user who taps Allow. */
    private void allow(Intent request) {
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        System.out.println("> allow " + String.join(", ", permissions));
        Shadows.shadowOf(screen().getApplication()).grantPermissions(permissions);
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[permissions.length]);
        Shadows.shadowOf(screen()).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Lets requests to the stand-in, made on background threads, come back to the main looper. */
    private static void waitForBackground() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The intents the app sent outside itself (browser, custom tab, ...), the last one last. */
    public List<Intent> outside() {
        return outside;
    }

    public Activity screen() {
        return controller.get();
    }

    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collect(root, texts);
        return texts;
    }

    /** The open dialogs and sheets of the current screen, the last opened first. */
    private List<android.app.Dialog> dialogs() {
        List<android.app.Dialog> open = new ArrayList<>();
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = dialogs.get(i);
            android.content.Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == screen() && !open.contains(dialog)) open.add(dialog);
        }
        return open;
    }

    /** The windows of the current screen a user sees: its open dialogs, the last opened first, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (android.app.Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        roots.add(screen().getWindow().getDecorView());
        return roots;
    }

    private void print() {
        System.out.println("== " + screen().getClass().getSimpleName());
        for (String text : visibleTexts()) System.out.println("   " + text);
    }

    private static void collect(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && onScreenWidth(view)) {
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Within the screen's width: pages of a pager beside the current one are left out. */
    private static boolean onScreenWidth(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[0] >= 0 && xy[0] < view.getRootView().getWidth();
    }

    private static View find(View view, String target) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText()) && onScreenWidth(view)) return view;
        if (view.getContentDescription() != null && target.contentEquals(view.getContentDescription()) && onScreenWidth(view)) return view;
        if (view.getId() != View.NO_ID) {
            try {
                if (target.equals(view.getResources().getResourceEntryName(view.getId()))) return view;
            } catch (RuntimeException ignored) {
                // ids made at run time have no name
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }
}
