/*
 * Wraps a layout whose root is a RelativeLayout holding a single required image. The inflate
 * overloads build it from R.layout.image_overlay, and bind throws if R.id.overlayImage is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

public final class ImageOverlayBinding {
  private final RelativeLayout rootView;

  public final ImageView imageView;

  private ImageOverlayBinding(
      RelativeLayout rootView,
      ImageView imageView
  ) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, currentId can only hold R.id.overlayImage when the exception is built.
   */
  public static ImageOverlayBinding bind(View view) {
    int currentId = R.id.overlayImage;
    ImageView imageViewView = ViewBindings.findChildViewById(view, R.id.overlayImage);
    if (imageViewView != null) {
      return new ImageOverlayBinding((RelativeLayout) view, imageViewView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(currentId)));
  }

  /**
   * Passes a null parent with attachToParent false, so the view is returned detached and addView
   * is never reached.
   */
  public static ImageOverlayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
