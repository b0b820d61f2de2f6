/*
 * Gives typed access to the booking summary's two payment choices and the amount shown on each.
 * bind casts the root first and then requires four child ids in a fixed order. getRoot and
 * paymentOptionsLayout both refer to that one LinearLayout, so either can be used to show or hide
 * the whole block.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the pay-on-delivery and pay-full choice of the booking summary; paymentOptionsLayout is the root itself.
 */
public final class SummaryPaymentOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentOptionsLayout;

  @NonNull
  public final LinearLayout btnPayPod;

  @NonNull
  public final TextView tvPayPodAmount;

  @NonNull
  public final LinearLayout btnPayFull;

  @NonNull
  public final TextView tvPayFullAmount;

  private SummaryPaymentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentOptionsLayout,
      @NonNull LinearLayout btnPayPod,
      @NonNull TextView tvPayPodAmount,
      @NonNull LinearLayout btnPayFull,
      @NonNull TextView tvPayFullAmount) {
    this.rootView = rootView;
    this.paymentOptionsLayout = paymentOptionsLayout;
    this.btnPayPod = btnPayPod;
    this.tvPayPodAmount = tvPayPodAmount;
    this.btnPayFull = btnPayFull;
    this.tvPayFullAmount = tvPayFullAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryPaymentOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      LinearLayout paymentOptionsLayout = (LinearLayout) rootView;

      // btnPayPod is found by the id mCardPOD, and tvPayFullAmount below by tvPayTotalAmt, so
      // field names and searched ids differ here.
      id = R.id.mCardPOD;
      LinearLayout btnPayPod = ViewBindings.findChildViewById(rootView, id);
      if (btnPayPod == null) {
        break missingId;
      }

      id = R.id.tvPayPodAmount;
      TextView tvPayPodAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPodAmount == null) {
        break missingId;
      }

      id = R.id.btnPayFull;
      LinearLayout btnPayFull = ViewBindings.findChildViewById(rootView, id);
      if (btnPayFull == null) {
        break missingId;
      }

      id = R.id.tvPayTotalAmt;
      TextView tvPayFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayFullAmount == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as paymentOptionsLayout.
      return new SummaryPaymentOptionsBinding((LinearLayout) rootView, paymentOptionsLayout, btnPayPod, tvPayPodAmount, btnPayFull, tvPayFullAmount);
    }
    // id keeps the value set just before the failed lookup; if mCardPOD is absent, for example,
    // the message names mCardPOD and no later id is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
