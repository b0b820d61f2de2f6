/*
 * Binds the web_view layout, a LinearLayout holding a toolbar and a WebView. The one-argument
 * inflate delegates with no parent and no attaching; the three-argument form inflates detached and
 * optionally adds the root to parent. Both end in bind, which throws NullPointerException naming
 * webToolbar or webView when either one is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
  private final LinearLayout rootView;

  public final Toolbar toolbar;

  public final WebView webView;

  private WebViewBinding(LinearLayout rootView, Toolbar toolbar,
      WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * The root accessor in this class is getRootView, not getRoot.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToParent false skips addView, so this form never touches a parent,
    // and the root's own layout params from the layout are not resolved against one.
    return inflate(inflater, null, false);
  }

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    int id;
    // Any view that is absent breaks out to the error below with its ID.
    missingId: {
      // Looked up before webView, so if both are absent only webToolbar is reported.
      id = R.id.webToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
