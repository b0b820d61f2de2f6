/*
 * Gives typed access to the six text views of the booking summary's trip card: city, start date
 * and time, duration, and end date and time. The root itself is not one of the searched ids; bind
 * casts it to LinearLayout only at the end, and getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.fenlavik.R;

/**
 * Binds the trip card of the booking summary: city, start and end date and time, and duration.
 */
public final class SummaryTripDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  /**
   * Private; bind is the only caller, so every field is set once and non-null.
   */
  private SummaryTripDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCityName,
      @NonNull TextView tvStartDate,
      @NonNull TextView tvStartTime,
      @NonNull TextView tvDuration,
      @NonNull TextView tvEndDate,
      @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.tvCityName = tvCityName;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvDuration = tvDuration;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each view by id in layout order; the first one missing is named in the exception.
   */
  @NonNull
  public static SummaryTripDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This first assignment keeps id definitely assigned at the throw below; each later step
      // overwrites it before its own search.
      id = R.id.tvCityName;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // All six views were found; a root that is not a LinearLayout still fails here with
      // ClassCastException.
      return new SummaryTripDetailsBinding((LinearLayout) rootView, tvCityName, tvStartDate, tvStartTime, tvDuration, tvEndDate, tvEndTime);
    }
    // For example, if tvStartTime is absent, the third lookup breaks with id equal to
    // R.id.tvStartTime, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
