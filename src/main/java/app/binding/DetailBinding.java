/*
 * Binds a scrolling detail screen whose root is a NestedScrollView inflated from R.layout.detail.
 * It exposes images, rows, two RecyclerViews, twenty numbered text fields, a footer row and a
 * nested header binding. inflate produces the tree and hands it to bind, which finds each child by
 * id in a fixed order and wraps the header view through HeaderBinding2.bind. The root is cast only
 * in the final constructor call. The first missing id stops the sequence and is reported by
 * resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlavik.R;

/** View binding class for a scrolling layout. */
public final class DetailBinding {
  /**
   * Never looked up: it is the view passed to bind, cast to NestedScrollView when the constructor
   * is called, after every child lookup has succeeded.
   */
  private final NestedScrollView root;

  public final ImageView primaryImage;

  public final ImageView secondaryImage;

  public final ImageView tertiaryImage;

  /**
   * Built by HeaderBinding2.bind from the view with id detailHeader. Whatever that call requires
   * of the header's own children is also required for this binding to be created.
   */
  public final HeaderBinding2 headerBinding;

  public final TextView titleView;

  /**
   * Must be a Button or subclass; a different widget with id detailActionButton fails the
   * assignment cast.
   */
  public final Button actionButton;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  /**
   * Typed as plain View, so any widget carrying the id detailSeparator satisfies it.
   */
  public final View separatorView;

  public final RecyclerView primaryList;

  public final RecyclerView secondaryList;

  /**
   * field1View through field20View map one-to-one onto detailField1 to detailField20 and are
   * looked up in that numeric order. If one is missing while all earlier views exist, the lowest
   * missing number is the one reported.
   */
  public final TextView field1View;

  public final TextView field2View;

  public final TextView field3View;

  public final TextView field4View;

  public final TextView field5View;

  public final TextView field6View;

  public final TextView field7View;

  public final TextView field8View;

  public final TextView field9View;

  public final TextView field10View;

  public final TextView field11View;

  public final TextView field12View;

  public final TextView field13View;

  public final TextView field14View;

  public final TextView field15View;

  public final TextView field16View;

  public final TextView field17View;

  public final TextView field18View;

  public final TextView field19View;

  public final TextView field20View;

  public final LinearLayout footerRow;

  /**
   * Private, so instances come only from bind after all references, including the nested header
   * binding, have been obtained non-null.
   */
  private DetailBinding(NestedScrollView rootView, ImageView primaryImage, ImageView secondaryImage,
      ImageView tertiaryImage, HeaderBinding2 headerBinding, TextView titleView,
      Button actionButton, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree,
      LinearLayout rowFour, View separatorView, RecyclerView primaryList,
      RecyclerView secondaryList, TextView field1View, TextView field2View, TextView field3View,
      TextView field4View, TextView field5View, TextView field6View, TextView field7View,
      TextView field8View, TextView field9View, TextView field10View, TextView field11View,
      TextView field12View, TextView field13View, TextView field14View, TextView field15View,
      TextView field16View, TextView field17View, TextView field18View, TextView field19View,
      TextView field20View, LinearLayout footerRow) {
    this.root = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.tertiaryImage = tertiaryImage;
    this.headerBinding = headerBinding;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.separatorView = separatorView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.field1View = field1View;
    this.field2View = field2View;
    this.field3View = field3View;
    this.field4View = field4View;
    this.field5View = field5View;
    this.field6View = field6View;
    this.field7View = field7View;
    this.field8View = field8View;
    this.field9View = field9View;
    this.field10View = field10View;
    this.field11View = field11View;
    this.field12View = field12View;
    this.field13View = field13View;
    this.field14View = field14View;
    this.field15View = field15View;
    this.field16View = field16View;
    this.field17View = field17View;
    this.field18View = field18View;
    this.field19View = field19View;
    this.field20View = field20View;
    this.footerRow = footerRow;
  }

  /**
   * The passed view must be a ViewGroup holding every listed id somewhere below it; the root
   * itself is not searched.
   */
  public static DetailBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.detailPrimaryImage;
      ImageView primaryImage = ViewBindings.findChildViewById(view, id);
      if (primaryImage == null) {break missingId;}

      id = R.id.detailSecondaryImage;
      ImageView secondaryImage = ViewBindings.findChildViewById(view, id);
      if (secondaryImage == null) {break missingId;}

      id = R.id.detailTertiaryImage;
      ImageView tertiaryImage = ViewBindings.findChildViewById(view, id);
      if (tertiaryImage == null) {break missingId;}

      // The header container is checked for null before delegating. A missing container is
      // therefore reported under detailHeader's own name, while problems inside it surface from
      // the HeaderBinding2.bind call.
      id = R.id.detailHeader;
      View header = ViewBindings.findChildViewById(view, id);
      if (header == null) {break missingId;}
      HeaderBinding2 headerBinding = HeaderBinding2.bind(header);

      id = R.id.detailTitle;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {break missingId;}

      id = R.id.detailActionButton;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {break missingId;}

      id = R.id.detailRowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(view, id);
      if (rowOne == null) {break missingId;}

      id = R.id.detailRowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(view, id);
      if (rowTwo == null) {break missingId;}

      id = R.id.detailRowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(view, id);
      if (rowThree == null) {break missingId;}

      id = R.id.detailRowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(view, id);
      if (rowFour == null) {break missingId;}

      id = R.id.detailSeparator;
      View separatorView = ViewBindings.findChildViewById(view, id);
      if (separatorView == null) {break missingId;}

      id = R.id.detailPrimaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(view, id);
      if (primaryList == null) {break missingId;}

      id = R.id.detailSecondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(view, id);
      if (secondaryList == null) {break missingId;}

      id = R.id.detailField1;
      TextView field1View = ViewBindings.findChildViewById(view, id);
      if (field1View == null) {break missingId;}

      id = R.id.detailField2;
      TextView field2View = ViewBindings.findChildViewById(view, id);
      if (field2View == null) {break missingId;}

      id = R.id.detailField3;
      TextView field3View = ViewBindings.findChildViewById(view, id);
      if (field3View == null) {break missingId;}

      id = R.id.detailField4;
      TextView field4View = ViewBindings.findChildViewById(view, id);
      if (field4View == null) {break missingId;}

      id = R.id.detailField5;
      TextView field5View = ViewBindings.findChildViewById(view, id);
      if (field5View == null) {break missingId;}

      id = R.id.detailField6;
      TextView field6View = ViewBindings.findChildViewById(view, id);
      if (field6View == null) {break missingId;}

      id = R.id.detailField7;
      TextView field7View = ViewBindings.findChildViewById(view, id);
      if (field7View == null) {break missingId;}

      id = R.id.detailField8;
      TextView field8View = ViewBindings.findChildViewById(view, id);
      if (field8View == null) {break missingId;}

      id = R.id.detailField9;
      TextView field9View = ViewBindings.findChildViewById(view, id);
      if (field9View == null) {break missingId;}

      id = R.id.detailField10;
      TextView field10View = ViewBindings.findChildViewById(view, id);
      if (field10View == null) {break missingId;}

      id = R.id.detailField11;
      TextView field11View = ViewBindings.findChildViewById(view, id);
      if (field11View == null) {break missingId;}

      id = R.id.detailField12;
      TextView field12View = ViewBindings.findChildViewById(view, id);
      if (field12View == null) {break missingId;}

      id = R.id.detailField13;
      TextView field13View = ViewBindings.findChildViewById(view, id);
      if (field13View == null) {break missingId;}

      id = R.id.detailField14;
      TextView field14View = ViewBindings.findChildViewById(view, id);
      if (field14View == null) {break missingId;}

      id = R.id.detailField15;
      TextView field15View = ViewBindings.findChildViewById(view, id);
      if (field15View == null) {break missingId;}

      id = R.id.detailField16;
      TextView field16View = ViewBindings.findChildViewById(view, id);
      if (field16View == null) {break missingId;}

      id = R.id.detailField17;
      TextView field17View = ViewBindings.findChildViewById(view, id);
      if (field17View == null) {break missingId;}

      id = R.id.detailField18;
      TextView field18View = ViewBindings.findChildViewById(view, id);
      if (field18View == null) {break missingId;}

      id = R.id.detailField19;
      TextView field19View = ViewBindings.findChildViewById(view, id);
      if (field19View == null) {break missingId;}

      id = R.id.detailField20;
      TextView field20View = ViewBindings.findChildViewById(view, id);
      if (field20View == null) {break missingId;}

      id = R.id.detailFooterRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(view, id);
      if (footerRow == null) {break missingId;}

      // The NestedScrollView cast happens only here. A root of the wrong type shows up as
      // ClassCastException only after every child id has been found.
      return new DetailBinding((NestedScrollView) view, primaryImage, secondaryImage, tertiaryImage,
          headerBinding, titleView, actionButton, rowOne, rowTwo, rowThree, rowFour, separatorView,
          primaryList, secondaryList, field1View, field2View, field3View, field4View, field5View,
          field6View, field7View, field8View, field9View, field10View, field11View, field12View,
          field13View, field14View, field15View, field16View, field17View, field18View,
          field19View, field20View, footerRow);
    }
    // Only a break leads here. For example, if detailField1 to detailField6 exist and detailField7
    // is absent, the message names detailField7, and detailField8 onward are never searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The only inflate variant here. It inflates detached and then attaches manually, so bind always
   * gets the inflated root. parent may be null only when attachToParent is false.
   */
  public static DetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The NestedScrollView cast in bind; use it as the view handed to the host.
   */
  public NestedScrollView getRoot() {
    return root;
  }
}
