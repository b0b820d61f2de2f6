/*
 * Collects the seven views of the fragment_verification_bottom layout: heading, description and
 * link texts, the close icon, a list, the accept checkbox and the proceed button. inflate creates
 * the view tree, and bind resolves every id before constructing the object, so each field is
 * non-null once an instance exists. The binding sets no listeners or state, so any rule linking
 * acceptCheckBox to proceedButton lives in the code that uses it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the document acknowledgement sheet shown before payment.
 */
public final class FragmentVerificationBottomBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descriptionText;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager are set by whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView ackPointsRecycler;

  /**
   * The checked state is read live from the view; the binding stores no copy of it.
   */
  @NonNull
  public final CheckBox acceptCheckBox;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final Button proceedButton;

  private FragmentVerificationBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headingText,
      @NonNull ImageView closeButton,
      @NonNull TextView descriptionText,
      @NonNull RecyclerView ackPointsRecycler,
      @NonNull CheckBox acceptCheckBox,
      @NonNull TextView linkText,
      @NonNull Button proceedButton) {
    this.rootView = rootView;
    this.headingText = headingText;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.ackPointsRecycler = ackPointsRecycler;
    this.acceptCheckBox = acceptCheckBox;
    this.linkText = linkText;
    this.proceedButton = proceedButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static FragmentVerificationBottomBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from the heading to the proceed button, and the first null ends the block. For
    // example, a layout without linkText reports linkText even if proceedButton is also absent.
    missingId: {
      id = R.id.headingText;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared local type at this assignment, so a view with
      // this id that is not a RecyclerView fails with ClassCastException here, not with the
      // missing-view error.
      id = R.id.ackPointsRecycler;
      RecyclerView ackPointsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ackPointsRecycler == null) {
        break missingId;
      }

      id = R.id.acceptCheckBox;
      CheckBox acceptCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // All seven locals are non-null at this point, which matches the @NonNull fields.
      return new FragmentVerificationBottomBinding((LinearLayout) rootView, headingText, closeButton, descriptionText, ackPointsRecycler, acceptCheckBox, linkText, proceedButton);
    }
    // Only one id is named, even when several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
