/*
 * Binds the web_page layout, rooted in a RelativeLayout, to typed fields for a content frame, a
 * back image, a bottom bar, a WebView and a ProgressBar. Either inflate overload ends in bind.
 * bind looks up each child under the root and throws with the resource name of the first missing
 * one. The private constructor runs only once all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/**
 * Путь: binding/WebPageBinding.java
 *
 * Назначение:
 * Обеспечивает безопасный доступ к elements экрана webPage без findViewById вручную.
 */
public final class WebPageBinding {

    private final RelativeLayout rootLayout;
    public final FrameLayout contentFrame;
    public final ImageView mImgBack;
    public final LinearLayout bottomBar;
    public final WebView webView;
    /**
     * loader is bound to the id progressBar, not to an id named loader.
     */
    public final ProgressBar loader;

    private WebPageBinding(
        RelativeLayout rootLayout,
            FrameLayout contentFrame,
            ImageView mImgBack,
            LinearLayout bottomBar,
            WebView webView,
            ProgressBar loader) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.mImgBack = mImgBack;
        this.bottomBar = bottomBar;
        this.webView = webView;
        this.loader = loader;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * inflate создаёт объект экрана со всеми связанными with ним elements.
     */
    public static WebPageBinding inflate(LayoutInflater inflater) {
        // A null parent means no container supplies layout params to the root, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * inflate создаёт объект экрана со всеми связанными with ним elements.
     */
    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching; attaching is done by hand below.
        // attachToParent true with a null parent therefore fails on addView.
        View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind создаёт объект экрана со всеми связанными with ним elements.
     */
    public static WebPageBinding bind(View root) {
        int id;
        missingId: {
        FrameLayout contentFrame;
        id = R.id.contentFrame;
        contentFrame = ViewBindings.findChildViewById(root, id);
        if (contentFrame == null) break missingId;

        ImageView mImgBack;
        id = R.id.mImgBack;
        mImgBack = ViewBindings.findChildViewById(root, id);
        if (mImgBack == null) break missingId;

        LinearLayout bottomBar;
        id = R.id.bottomBar;
        bottomBar = ViewBindings.findChildViewById(root, id);
        if (bottomBar == null) break missingId;

        WebView webView;
        id = R.id.webView;
        // The result is cast to WebView at this assignment, so a webView id on a view of another
        // class throws ClassCastException instead of reaching the null check.
        webView = ViewBindings.findChildViewById(root, id);
        if (webView == null) break missingId;

        ProgressBar loader;
        id = R.id.progressBar;
        loader = ViewBindings.findChildViewById(root, id);
        if (loader == null) break missingId;

        // Reached only after all five lookups succeed. The root is cast to RelativeLayout here,
        // which throws if the layout's top element has another type.
        return new WebPageBinding(
                (RelativeLayout) root,
                contentFrame,
                mImgBack,
                bottomBar,
                webView,
                loader);
            }

        // id holds the first id not found, checked in the order contentFrame, mImgBack,
        // bottomBar, webView, progressBar.
        String missingId = root.getResources().getResourceName(id);
        // The type is NullPointerException even though nothing was dereferenced, so callers that
        // handle a broken layout must catch that type.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
