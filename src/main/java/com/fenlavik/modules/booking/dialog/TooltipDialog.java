/*
 * Shows one booking's car details in a dimmed popup kept in a single static ProgressDialog, so
 * every call shares one reference. showLoadingDialog first closes a popup that is showing, then
 * builds a new one, fills it from the first car detail and the booking dates, and wires a close
 * control. dismissLoadingDialog and isDialogShowing read and clear the same static field.
 */
package com.fenlavik.modules.booking.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.R;

import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.utils.DateOperations;
import com.squareup.picasso.Picasso;

public class TooltipDialog {

    /**
     * Null when no popup has been built yet or after dismissLoadingDialog has run.
     */
    private static ProgressDialog progressDialog;

    public static void dismissLoadingDialog() {
        try {
            // Exceptions from dismissing are logged and swallowed, and the reference is cleared
            // even if the popup was already hidden.
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                progressDialog = null;
            }
        } catch (Exception e) {
            Log.e("e", "=" + e);
        }
    }

    /**
     * Returns false when no popup is held, and also when the check throws.
     */
    public static boolean isDialogShowing() {
        try {
            if (progressDialog == null) {
                return false;
            }
            return progressDialog.isShowing();
        } catch (Exception e) {
            return false;
        }
    }

    public static void showLoadingDialog(final Activity activity, BookingDetail bookingDetail) {
        if (isDialogShowing()) {
            dismissLoadingDialog();
        }

        // A finishing activity cannot host a new window, so nothing is shown; an earlier popup has
        // already been closed by this point.
        if (activity.isFinishing())
            return;

        progressDialog = new ProgressDialog(activity, R.style.AppTheme);
        progressDialog.show();
        // A dim amount of 0.7 darkens the activity behind by 70 percent, and a tap outside the
        // popup cancels it.
        progressDialog.getWindow().getAttributes().dimAmount = 0.7f;
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressDialog.setCanceledOnTouchOutside(true);

        progressDialog.setContentView(R.layout.app_booking_car_detail_layout);

        ImageView mImgCar = progressDialog.findViewById(R.id.img_car);
        TextView mTxtCarName = progressDialog.findViewById(R.id.txt_car_name);
        TextView mTxtCarReg = progressDialog.findViewById(R.id.txt_car_detail_car_reg);
        TextView mTxtBeginDate = progressDialog.findViewById(R.id.txt_car_detail_begin_date);
        TextView mTxtReturnDate = progressDialog.findViewById(R.id.txt_car_detail_return_date);
        TextView mTxtCarBookingDuration = progressDialog.findViewById(R.id.txt_car_detail_booking_duration);
        LinearLayout mLytClose = progressDialog.findViewById(R.id.lyt_close_car_details);


        // Every car field comes from the first entry of getCarDetails, so the booking must hold at
        // least one car detail.
        Picasso.get().load(bookingDetail.getCarDetails().get(0).getWhiteImage()).fit().centerCrop().placeholder(R.drawable.grey_thumbnail).error(R.drawable.grey_thumbnail).into(mImgCar);
        mTxtCarName.setText(String.format("%s %s", bookingDetail.getCarDetails().get(0).getProducer(), bookingDetail.getCarDetails().get(0).getModel()));
        mTxtCarReg.setText(String.format("%s %s", "Car reg. no. :", bookingDetail.getCarDetails().get(0).getRegistrationNumber()));
        mTxtCarBookingDuration.setText(bookingDetail.getDuration());
        mTxtBeginDate.setText(DateOperations.convertDateLtFromUTCtoShowPattern(bookingDetail.getBeginDate()));
        mTxtReturnDate.setText(DateOperations.convertDateLtFromUTCtoShowPattern(bookingDetail.getReturnDate()));

        mLytClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close control only dismisses the popup; the static reference stays set until
                // the next show or dismissLoadingDialog call.
                progressDialog.dismiss();
            }
        });
    }
}
