/*
 * Keeps one shared Smartech object in a volatile static field, created lazily through
 * Companion.getInstance with double-checked locking. The object holds the Context only through a
 * WeakReference, so the singleton does not keep that context alive. setCurrentInstance can replace
 * or clear the shared object outside the lock.
 */
package in.netcore.smartechfcm;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Smartech {

    private static volatile Smartech instance;
    public static final Companion Companion = new Companion(null);
    private final WeakReference<Context> contextRef;
    private final String sdkName;

    private Smartech(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
        sdkName = "Netcore";
    }

    public Smartech(WeakReference contextRef, DefaultConstructorMarker defaultConstructorMarker) {
        this(contextRef);
    }

    public static final Smartech currentInstance() {
        return instance;
    }

    public static final void setCurrentInstance(Smartech smartech) {
        instance = smartech;
    }

    @Keep()
    public static final class Companion {

        /**
         * The contextRef argument is used only when no instance exists yet; later calls return the
         * existing object and ignore their argument.
         */
        public final Smartech getInstance(WeakReference<Context> contextRef) {
            // Double-checked locking around the shared instance
            Smartech sInstance = currentInstance();
            if (sInstance == null) {
                synchronized (Smartech.class) {
                    // Re-read inside the lock so a thread that waited here does not build a second
                    // instance after another thread already set one.
                    sInstance = currentInstance();
                    if (sInstance == null) {
                        sInstance = Smartech.Companion.buildInstance(contextRef);
                        setCurrentInstance(sInstance);
                    }
                }
            }
            return sInstance;
        }

        private final Smartech buildInstance(WeakReference<Context> contextRef) {
            return new Smartech(contextRef, null);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
