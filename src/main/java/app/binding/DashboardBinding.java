/*
 * Gives typed, non-null access to the views of the dashboard layout, whose root is a
 * SwipeRefreshLayout. Instances come only from bind, reached directly or through either inflate
 * overload. inflate builds the view tree and hands its root to bind. bind looks up the required
 * children by id and either returns a binding holding all of them or throws naming the first one
 * it could not find. Every field is final, so a binding stays tied to one tree, and another tree
 * needs a fresh inflate or bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class DashboardBinding {
  /**
   * Filled from the view with id dashboardActionButton; like every child field here it is
   * required, so bind fails rather than leave it null.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final CardView summaryCard;

  /**
   * Not a child lookup: bind fills this with the root view itself, so refreshLayout and getRoot()
   * hold the same SwipeRefreshLayout object.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView secondList;

  /**
   * label1 through label22 come from dashboardLabel1 through dashboardLabel22, matched by number,
   * and bind looks them up in that ascending order.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  @NonNull
  public final TextView label12;

  @NonNull
  public final TextView label13;

  @NonNull
  public final TextView label14;

  @NonNull
  public final TextView label15;

  @NonNull
  public final TextView label16;

  @NonNull
  public final TextView label17;

  @NonNull
  public final TextView label18;

  @NonNull
  public final TextView label19;

  @NonNull
  public final TextView label20;

  @NonNull
  public final TextView label21;

  @NonNull
  public final TextView label22;

  /**
   * Private, so instances exist only through bind, which calls it only after every lookup has
   * succeeded; root and refreshLayout are passed the same object there.
   */
  private DashboardBinding(@NonNull SwipeRefreshLayout root, @NonNull Button actionButton,
      @NonNull CardView headerCard, @NonNull CardView summaryCard,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView itemList,
      @NonNull RecyclerView secondList, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
      @NonNull TextView label9, @NonNull TextView label10, @NonNull TextView label11,
      @NonNull TextView label12, @NonNull TextView label13, @NonNull TextView label14,
      @NonNull TextView label15, @NonNull TextView label16, @NonNull TextView label17,
      @NonNull TextView label18, @NonNull TextView label19, @NonNull TextView label20,
      @NonNull TextView label21, @NonNull TextView label22) {
    this.root = root;
    this.actionButton = actionButton;
    this.headerCard = headerCard;
    this.summaryCard = summaryCard;
    this.refreshLayout = refreshLayout;
    this.itemList = itemList;
    this.secondList = secondList;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.label12 = label12;
    this.label13 = label13;
    this.label14 = label14;
    this.label15 = label15;
    this.label16 = label16;
    this.label17 = label17;
    this.label18 = label18;
    this.label19 = label19;
    this.label20 = label20;
    this.label21 = label21;
    this.label22 = label22;
  }

  /**
   * Returns the view that was passed to bind, cast to SwipeRefreshLayout; it is the same object as
   * refreshLayout.
   */
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  private final SwipeRefreshLayout root;

  /**
   * Inflates with no parent and without attaching, so no container layout params are applied and
   * the caller decides where getRoot() goes.
   */
  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind needs; parent, if given, still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    // Attaching is done by hand after inflation, so the attach step can vary per call while the
    // returned view stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, as long as it is this layout's root: rootView must be
   * a SwipeRefreshLayout or the cast partway through throws ClassCastException.
   */
  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one exits with its id.
    int id;
    // A labeled block stands in for a chain of returns: each failed lookup breaks past the
    // constructor call to the throw below, with id still holding the id just tried. Only a full
    // pass through every lookup reaches the return.
    missingId: {
      id = R.id.dashboardActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dashboardHeaderCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.dashboardSummaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the view being searched, not one of
      // its children. This cast runs only after the first three lookups pass, so a wrong root type
      // with a missing action button still reports the missing id.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.dashboardItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.dashboardSecondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.dashboardLabel1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel9;
      TextView label9 = ViewBindings.findChildViewById(rootView, id);
      if (label9 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel10;
      TextView label10 = ViewBindings.findChildViewById(rootView, id);
      if (label10 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel11;
      TextView label11 = ViewBindings.findChildViewById(rootView, id);
      if (label11 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel12;
      TextView label12 = ViewBindings.findChildViewById(rootView, id);
      if (label12 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel13;
      TextView label13 = ViewBindings.findChildViewById(rootView, id);
      if (label13 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel14;
      TextView label14 = ViewBindings.findChildViewById(rootView, id);
      if (label14 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel15;
      TextView label15 = ViewBindings.findChildViewById(rootView, id);
      if (label15 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel16;
      TextView label16 = ViewBindings.findChildViewById(rootView, id);
      if (label16 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel17;
      TextView label17 = ViewBindings.findChildViewById(rootView, id);
      if (label17 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel18;
      TextView label18 = ViewBindings.findChildViewById(rootView, id);
      if (label18 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel19;
      TextView label19 = ViewBindings.findChildViewById(rootView, id);
      if (label19 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel20;
      TextView label20 = ViewBindings.findChildViewById(rootView, id);
      if (label20 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel21;
      TextView label21 = ViewBindings.findChildViewById(rootView, id);
      if (label21 == null) {
        break missingId;
      }

      id = R.id.dashboardLabel22;
      TextView label22 = ViewBindings.findChildViewById(rootView, id);
      if (label22 == null) {
        break missingId;
      }

      // rootView is cast again for the root field; the same cast already succeeded at the
      // refreshLayout step, so it cannot fail here.
      return new DashboardBinding((SwipeRefreshLayout) rootView, actionButton, headerCard,
          summaryCard, refreshLayout, itemList, secondList, label1, label2, label3, label4, label5,
          label6, label7, label8, label9, label10, label11, label12, label13, label14, label15,
          label16, label17, label18, label19, label20, label21, label22);
    }
    // Example: if dashboardLabel3 is absent, the block exits with id equal to
    // R.id.dashboardLabel3, and getResourceName turns that integer into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never get a partly filled binding; the views
    // found before the missing one are discarded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
