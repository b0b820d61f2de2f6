/*
 * Common activity base. onCreate builds each screen from subclass hooks and wires click listeners,
 * and the screen stays registered with the default EventBus until onDestroy. Back presses go
 * through one overridable method. Public fields cache the context, the shared PreferenceManager
 * and the display size for subclasses, and helpers send analytics events and Crashlytics log
 * lines.
 */
package com.fenlavik.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenlavik.analytics.AnalyticsController;
import com.fenlavik.analytics.AnalyticsEvents;
import com.fenlavik.preference.PreferenceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's screens. onCreate builds each screen through the same hooks, in this order:
 * setLayoutResource (content view), setToolbarId (support action bar), registerClickListener
 * (this activity becomes the click listener of each view returned), getIntentValues, setValues.
 * The views therefore exist when the intent is read, and the intent values are read before
 * setValues runs.
 *
 * Written in Java so that subclasses may override with either nullability (View or View?,
 * Array&lt;View&gt; or Array&lt;View?&gt;?, onClick(View) or onClick(View?)).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** This activity, as a Context. */
    public Context mContext;

    /** This activity. */
    public Activity mActivity;

    /**
     * Shared preference store, set in onCreate before any subclass hook runs.
     */
    public PreferenceManager preferenceManagerInstance;

    /** Display size in pixels, read in onCreate before setValues runs. */
    public int viewWidth;
    public int viewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        preferenceManagerInstance = PreferenceManager.PreferenceInstance.getInstance(getApplicationContext());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Read before the hooks, so viewWidth and viewHeight are already set when
        // setLayoutResource, getIntentValues and setValues run.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        viewWidth = displayMetrics.widthPixels;
        viewHeight = displayMetrics.heightPixels;

        // A subclass returns either an inflated root view (view binding) or a layout resource id.
        Object layout = setLayoutResource();
        if (layout instanceof View) {
            setContentView((View) layout);
        } else {
            // A result that is not a View must be an Integer layout id. Any other type throws
            // ClassCastException, and null throws NullPointerException on unboxing.
            setContentView((Integer) layout);
        }

        View toolbar = setToolbarId();
        if (toolbar != null) {
            // The returned view must be an androidx.appcompat Toolbar; any other View makes this
            // cast throw.
            setSupportActionBar((Toolbar) toolbar);
        }

        // Subclasses return null when they have no views to register, and may return null
        // entries.
        View[] clickViews = registerClickListener();
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    // All registered views share this activity as their listener, so onClick tells
                    // them apart by view id.
                    view.setOnClickListener(this);
                }
            }
        }

        getIntentValues();
        // Bus registration comes after setValues, so events posted while setValues runs are not
        // delivered to this screen.
        setValues();
        // Screens take bus events (onEventMainThread) while they exist; one with no @Subscribe handler takes none.
        try { EventBus.getDefault().register(this); } catch (EventBusException noHandlers) { }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration at the end of onCreate. For a screen with no handler, which
        // therefore never registered, EventBus only logs a warning here and does not throw.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The screen's content: either its root View or its layout resource id (Int). The return type
     * is Object so that a Kotlin subclass can override it with either `: View` or `: Int`.
     */
    public abstract Object setLayoutResource();

    /** The screen's Toolbar, set as the support action bar; null when the screen has none. */
    public abstract View setToolbarId();

    /** The views whose clicks go to {@link #onClick(View)}; null or empty for none. */
    public abstract View[] registerClickListener();

    /** Reads the launching intent's extras. Runs after the views are set and before setValues. */
    public void getIntentValues() {
    }

    /** Fills the views and starts the screen's work. */
    public abstract void setValues();

    /** Clicks on the views returned by registerClickListener. Subclasses handle them by id. */
    @Override
    public void onClick(View view) {
    }

    /** The back key goes through onBackPressedHandler, so a screen overrides that one hook. */
    @Override
    public void onBackPressed() {
        // Every back press goes through the hook, so a subclass that overrides
        // onBackPressedHandler without calling super keeps the screen open.
        onBackPressedHandler();
    }

    /** Default back handling: the activity's own back behaviour, which finishes this screen. */
    public void onBackPressedHandler() {
        // Calls the superclass's onBackPressed directly and skips BaseActivity's override, which
        // would call this hook again and recurse.
        super.onBackPressed();
    }

    public Context getMContext() {
        return mContext;
    }

    public Activity getMActivity() {
        return mActivity;
    }

    public PreferenceManager getPreferenceManagerInstance() {
        return preferenceManagerInstance;
    }

    /** Sends an analytics event (Firebase and CleverTap) with no screen name. */
    public void fireEvents(String eventName, Bundle bundle) {
        AnalyticsController.getInstance(this).setAnalytics(eventName, bundle, null);
    }

    /** Sends the Back_navigate analytics event, for screens that log leaving by the back key. */
    public void setAnalyticsForBackPress() {
        // Sent with an empty Bundle rather than null, so the event carries no parameters.
        fireEvents(AnalyticsEvents.Back_navigate.getName(), new Bundle());
    }

    /** Adds a message to the Crashlytics log of the next report. */
    public void setCrashlyticsData(String message) {
        // A logged message appears only in a later crash or non-fatal report; this call sends
        // nothing by itself.
        FirebaseCrashlytics.getInstance().log(message);
    }
}
