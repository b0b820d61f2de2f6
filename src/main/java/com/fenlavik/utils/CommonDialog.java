/*
 * Builds and shows the app's modal dialogs for fare and price breakdowns, booking and payment
 * confirmations, payment terms, OTP entry and reward removal, plus a static card-expiry month/year
 * picker. Callers get an instance from With(activity). Each instance method creates a fresh Dialog
 * on that activity, binds values and listeners, and calls show(). Choice handlers dismiss the
 * dialog first and then report through one of the nested callback interfaces. Amounts get a rupee
 * sign and are truncated, floored or rounded depending on the method. Several methods catch any
 * exception, print it and show nothing.
 */
package com.fenlavik.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dewinjm.monthyearpicker.MonthYearPickerDialog;
import com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment;
import com.fenlavik.modules.booking.model.extension.BookingExtensionData;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.pdp.activity.DeliveryType;
import com.fenlavik.modules.pdp.adapter.ConfigAdditionalChargesAdapter;
import com.fenlavik.modules.pdp.model.ExpDetails;
import com.fenlavik.modules.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;

import com.fenlavik.R;

public class CommonDialog {
    /**
     * Activity that every dialog is built on. It is used for inflating layouts, reading resources
     * and colors, starting activities and measuring the display, and is held for the life of the
     * instance.
     */
    private Activity mActivity;

    /**
     * Private, so instances come only from With.
     */
    private CommonDialog(Activity activity){
        mActivity = activity;
    }

    /**
     * Returns a new instance on every call and caches nothing, so an instance carries only the
     * activity reference.
     */
    public static CommonDialog With(Activity activity){
       return new CommonDialog(activity);
    }


    /**
     * Shows the fare breakdown for one pricing plan of a car. When isFuelVariant is true, planPos
     * indexes the fuel-inclusive fare list; otherwise it indexes the plain one. Totals and booking
     * charges are cut to whole rupees by intValue, rates are floored by getIntValue, and hours
     * pass through getDoubleValue. A null isFuelVariant, list or total, or an out-of-range
     * planPos, throws inside the try and is only printed, so nothing is shown.
     */
    public  void showBaseFareDetailDialog(CarModel coupon, Boolean isFuelVariant, int planPos){
        try {
            Dialog baseFareDetailDialog = new Dialog(mActivity);
            View fareDetailView = mActivity.getLayoutInflater().inflate(R.layout.dialog_base_fare_detail, null);
            // The window is null-checked before its background is set. Back press and outside taps
            // are both disabled, so the close icon is the only way to dismiss.
            if(baseFareDetailDialog.getWindow() != null){baseFareDetailDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);}
            baseFareDetailDialog.setCancelable(false);
            baseFareDetailDialog.setCanceledOnTouchOutside(false);
            // requestWindowFeature has to run before setContentView, because the platform rejects
            // feature requests once content has been added.
            baseFareDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            baseFareDetailDialog.setContentView(fareDetailView);
            TextView tvWeekDayRate = baseFareDetailDialog.findViewById(R.id.tv_weekday_total);
            TextView tvWeekDayHours = baseFareDetailDialog.findViewById(R.id.tv_weekday_hours);
            TextView tvWeekEndHours = baseFareDetailDialog.findViewById(R.id.tv_weekend_hours);
            TextView tvWeekEndRate = baseFareDetailDialog.findViewById(R.id.tv_weekend_total);
            TextView tvPeekSeasonHours = baseFareDetailDialog.findViewById(R.id.tv_peak_season_hours);
            TextView tvPeekSeasonRate = baseFareDetailDialog.findViewById(R.id.tv_peak_season_total);
            TextView tvBookingFees = baseFareDetailDialog.findViewById(R.id.tv_booking_fees);
            if (isFuelVariant){
                // intValue drops the fraction, so a total of 599.9 shows as ₹599.
                tvWeekDayRate.setText(String.format("%s%s", "₹", coupon.getPricingTypesFareWithFuel().get(planPos).getWeekdayTotal().intValue()));
                // Example: weekdayHours 5.0 and weekdayRate 119.7 give "5.0 Weekday Hours " and,
                // on a new line, "@ ₹119/hr". A null hour count shows as 0.0 and a null rate as
                // ₹0.
                tvWeekDayHours.setText(String.format("%s%s\n%s", getDoubleValue(coupon.getWeekdayHours()).toString(), " Weekday Hours ",
                        "@ "+"₹"+ getIntValue(coupon.getPricingTypesFareWithFuel().get(planPos).getWeekdayRate())+"/hr"));
                tvWeekEndRate.setText(String.format("%s%s", "₹", coupon.getPricingTypesFareWithFuel().get(planPos).getWeekendTotal().intValue()));
                tvWeekEndHours.setText(String.format("%s%s\n%s", getDoubleValue(coupon.getWeekendHours()).toString(), " Weekend Hours ",
                        "@ "+"₹"+ getIntValue(coupon.getPricingTypesFareWithFuel().get(planPos).getWeekendRate())+"/hr"));
                tvPeekSeasonRate.setText(String.format("%s%s", "₹", coupon.getPricingTypesFareWithFuel().get(planPos).getPeakSeasonTotal().intValue()));
                tvPeekSeasonHours.setText(String.format("%s%s\n%s", getDoubleValue(coupon.getPeakSeasonHours()).toString(), " Peak Season Hours ",
                        "@ "+"₹"+ getIntValue(coupon.getPricingTypesFareWithFuel().get(planPos).getPeakSeasonRate())+"/hr"));
                tvBookingFees.setText(String.format("%s%s", "₹", coupon.getPricingTypesFareWithFuel().get(planPos).getBookingCharges().intValue()));
            }else {
                // Same fields as the branch above, read from the non-fuel plan list at the same
                // planPos.
                tvWeekDayRate.setText(String.format("%s%s", "₹", coupon.getPricingTypesFare().get(planPos).getWeekdayTotal().intValue()));
                tvWeekDayHours.setText(String.format("%s%s\n%s", getDoubleValue(coupon.getWeekdayHours()).toString(), " Weekday Hours ",
                        "@ "+"₹"+ getIntValue(coupon.getPricingTypesFare().get(planPos).getWeekdayRate())+"/hr"));
                tvWeekEndRate.setText(String.format("%s%s", "₹", coupon.getPricingTypesFare().get(planPos).getWeekendTotal().intValue()));
                tvWeekEndHours.setText(String.format("%s%s\n%s", getDoubleValue(coupon.getWeekendHours()).toString(), " Weekend Hours ",
                        "@ "+"₹"+ getIntValue(coupon.getPricingTypesFare().get(planPos).getWeekendRate())+"/hr"));
                tvPeekSeasonRate.setText(String.format("%s%s", "₹", coupon.getPricingTypesFare().get(planPos).getPeakSeasonTotal().intValue()));
                tvPeekSeasonHours.setText(String.format("%s%s\n%s", getDoubleValue(coupon.getPeakSeasonHours()).toString(), " Peak Season Hours ",
                        "@ "+"₹"+ getIntValue(coupon.getPricingTypesFare().get(planPos).getPeakSeasonRate())+"/hr"));
                tvBookingFees.setText(String.format("%s%s", "₹", coupon.getPricingTypesFare().get(planPos).getBookingCharges().intValue()));
            }
            // The close icon is looked up on the inflated view, which is the same tree
            // setContentView installed.
            ImageView ivClose = fareDetailView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(view -> baseFareDetailDialog.dismiss());
            baseFareDetailDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-choice alert whose message is rendered through Html.fromHtml, so msg may carry
     * markup. The ll_confirm row acts as yes and tv_dismiss acts as no. Each dismisses the dialog
     * and then calls the listener if one was given, so a null listener just closes the dialog.
     */
    public void showBookingExtensionAlert(String msg, IPaymentCancelDialogClickCallback listener){
        try {
            Dialog dialog = new Dialog(mActivity);
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_booking_extension_alert, null);
            if(dialog.getWindow() != null){dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);}
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(itemView);

            TextView tvHeading = dialog.findViewById(R.id.tv_heading);
            // Passing null with BOLD switches these views to the default bold typeface rather than
            // keeping the layout's family.
            tvHeading.setTypeface(null, Typeface.BOLD);
            TextView tvMsg = dialog.findViewById(R.id.tv_message);
            TextView tvSubHeading = dialog.findViewById(R.id.tv_sub_heading);
            tvSubHeading.setTypeface(null, Typeface.BOLD);
            tvMsg.setText(Html.fromHtml(msg));

            LinearLayout linearLayout = dialog.findViewById(R.id.ll_confirm);
            TextView txtView = dialog.findViewById(R.id.tv_dismiss);
            txtView.setTypeface(null, Typeface.BOLD);

            linearLayout.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null){
                    listener.onYesClick();
                }
            });

            txtView.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null){
                    listener.onNoClick();
                }
            });

            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ok/cancel dialog with a plain-text message. The window background is made transparent, so
     * only the layout's own drawable shows. Both buttons dismiss before calling back, and a null
     * listener is allowed.
     */
    public void showBookingModificationDialog(String msg, IBookingModificationDialogClickCallback listener){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_booking_modification, null);
        if(dialog.getWindow() != null){dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemView);

        TextView tvMsg = itemView.findViewById(R.id.tv_message);
        tvMsg.setText(msg);

        Button btnYes = itemView.findViewById(R.id.btn_ok);
        Button btnNo = itemView.findViewById(R.id.btn_cancel);
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onOkClick();
            }
        });
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onCancelClick();
            }
        });

        dialog.show();
    }

    /**
     * Yes/no confirmation built the same way. btn_yes maps to onYesClick and btn_no to onNoClick,
     * and a null listener only closes the dialog.
     */
    public void showBookingCancelDialog(String msg, IPaymentCancelDialogClickCallback listener){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_booking_cancel, null);
        if(dialog.getWindow() != null){dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemView);

        TextView tvMsg = itemView.findViewById(R.id.tv_message);
        tvMsg.setText(msg);

        Button btnYes = itemView.findViewById(R.id.btn_yes);
        Button btnNo = itemView.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onYesClick();
            }
        });
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onNoClick();
            }
        });

        dialog.show();
    }

    /**
     * Single-button notice. The ok button dismisses and then calls onOkClick when a listener is
     * present.
     */
    public void showMessageAlertDialog(String msg, IRequestFailureDialogClickCallback listener){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_message_alert, null);
        if(dialog.getWindow() != null){dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemView);

        TextView tvMsg = itemView.findViewById(R.id.tv_message);
        tvMsg.setText(msg);

        Button btnYes = itemView.findViewById(R.id.btn_ok);
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onOkClick();
            }
        });
        dialog.show();
    }

    /**
     * Same flow as showMessageAlertDialog, but it inflates dialog_request_failure and listens on
     * btn_request_ok.
     */
    public void showRequestFailureDialog(String msg, IRequestFailureDialogClickCallback listener){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_request_failure, null);
        if(dialog.getWindow() != null){dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemView);

        TextView tvMsg = itemView.findViewById(R.id.tv_message);
        tvMsg.setText(msg);

        Button btnYes = itemView.findViewById(R.id.btn_request_ok);
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onOkClick();
            }
        });
        dialog.show();
    }

    /**
     * Update prompt that back press and outside taps cannot close, so the user has to pick update
     * or cancel. Either choice dismisses the dialog and then reports it, and a null listener is
     * tolerated.
     */
    public void showForceUpdateDialog(String msg, IForceUpdateDialogClickCallback listener){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_force_update, null);
        if(dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemView);
        TextView tvMsg = itemView.findViewById(R.id.tv_message);
        tvMsg.setText(msg);

        Button btnYes = itemView.findViewById(R.id.btn_update);
        Button btnNo = itemView.findViewById(R.id.btn_cancel);
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onUpdateClick();
            }
        });
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                listener.onCancelClick();
            }
        });

        dialog.show();
    }

    /**
     * Terms dialog whose message ends with a tappable name that opens a terms document in
     * WebViewActivity with a custom transition. The accept label dismisses and calls onAgreeClick
     * without a null check, so callback must not be null.
     */
    public void showEpayTandCDialog(IEpayTandCDialogClickCallback callback){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_epay_tnc, null);
        if(dialog.getWindow() != null){dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);}
        dialog.setCancelable(false);
        // On the platform Dialog, setCanceledOnTouchOutside(true) also makes the dialog cancelable
        // again, overriding the line above. Closing it that way never calls onAgreeClick.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(itemView);

        TextView tvHeading = itemView.findViewById(R.id.tv_tnc_heading);
        tvHeading.setTypeface(null, Typeface.BOLD);

        TextView tvMsg = itemView.findViewById(R.id.tv_tnc_message);
        TextView tvAccept = itemView.findViewById(R.id.tv_accept);
        tvAccept.setTypeface(null, Typeface.BOLD);

        // The sentence is built in two builders so that the clickable span covers only the
        // appended name and not the lead-in text.
        SpannableStringBuilder span1 = new SpannableStringBuilder();
        span1.append("By clicking on 'Agree' below, you are agreeing to the Terms and Conditions of ");

        SpannableStringBuilder span2 = new SpannableStringBuilder();
        span2.append("Epaylater");
        // Taps on this span register only because the message view is given LinkMovementMethod
        // further down.
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // WebViewActivity receives the document address under the "link" extra.
                intent.putExtra("link", "https://drive.google.com/viewerng/viewer?embedded=true&url=https://cdn.example/tnc/Drivo.pdf");
                mActivity.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.enter_transition, R.anim.exit_transition);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link look with a fixed color and no underline.
                ds.setColor(Color.parseColor("#0ebaba"));
                ds.setUnderlineText(false);
            }
        }, 0, span2.length(), 0);

        span1.append(span2);

        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setText(span1, TextView.BufferType.SPANNABLE);
        tvMsg.setTextColor(Color.parseColor("#000000"));

        tvAccept.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onAgreeClick();
        });

        dialog.show();
    }

    /**
     * OTP entry dialog. It shows where the OTP was sent, lets the user ask for a resend without
     * closing, and on submit passes the trimmed OTP to onCreateBookingClick. Back press cancels it
     * but an outside tap does not. callback must not be null.
     */
    public void showDialogForEpayOtp(IEpayOtpDialogClickCallback callback){
        Dialog dialog = new Dialog(mActivity, R.style.dialog_theme);
        View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_epay_otp, null);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.setContentView(itemView);

        Button btnCreateBooking = itemView.findViewById(R.id.btn_create_booking);
        btnCreateBooking.setTypeface(Typeface.DEFAULT_BOLD);

        EditText EtOTP = itemView.findViewById(R.id.et_otp);
        EditText enterOTPEditText = itemView.findViewById(R.id.et_enter_otp);
        CheckBox epayCheckBox = itemView.findViewById(R.id.cb_epay);
        LinearLayout ll2 = itemView.findViewById(R.id.ll_otp_input);
        LinearLayout ll3 = itemView.findViewById(R.id.ll_otp_info);
        TextView tvResentOPT = itemView.findViewById(R.id.tv_resend_otp);
        TextView tvOTPSend = itemView.findViewById(R.id.tv_otp_sent);
        TextView tvEpayTnC = itemView.findViewById(R.id.tv_epay_invoice);

        // The clickable span is set while the name is the builder's whole content, and the rest of
        // the sentence is appended after it.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("Epaylater ");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Hands the site address to CommonUtils.OpenOutsideBrowser, unlike the terms link
                // in showEpayTandCDialog, which opens WebViewActivity.
                CommonUtils.OpenOutsideBrowser(mActivity, "https://www.epaylater.in/");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0ebaba"));
                ds.setUnderlineText(false);
                // Sets the link text to 14dp converted to pixels by screen density. For example,
                // density 2.0 gives 28px.
                ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mActivity.getResources().getDisplayMetrics()));
            }
        },0,ssb.length(),0);
        ssb.append("will send you an invoice in 14 days");

        tvEpayTnC.setMovementMethod(LinkMovementMethod.getInstance());
        tvEpayTnC.setText(ssb, TextView.BufferType.SPANNABLE);
        tvEpayTnC.setTextColor(Color.parseColor("#6b6b6b"));

        // Phone and email come from the stored user data and are wrapped in font tags so
        // Html.fromHtml colors them. A null user or data object throws here, before the dialog is
        // shown.
        tvOTPSend.setText(Html.fromHtml("We have sent an OTP to <font color=#0EBABA>"+CommonData.getUserData(mActivity).getData().getPhoneNumber()+"</font>" +" and <font color=#0EBABA>"+CommonData.getUserData(mActivity).getData().getEmail()+"</font>"));

        // Resend only notifies the callback; the dialog stays open and the input is kept.
        tvResentOPT.setOnClickListener(view -> callback.onResendOtpClick());

        btnCreateBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enterOTP = enterOTPEditText.getText().toString().trim();

                // Input is trimmed first, so whitespace-only text counts as empty. In that case
                // the field shows an error, takes focus, and the dialog stays open.
                if (enterOTP.isEmpty()) {
                    enterOTPEditText.setError("*Required");
                    enterOTPEditText.requestFocus();
                } else {
                    enterOTPEditText.setError(null);
                    // The dialog is dismissed before the callback, which receives the same trimmed
                    // value that passed the check.
                    dialog.dismiss();
                    callback.onCreateBookingClick(enterOTPEditText.getText().toString().trim());
                }
            }
        });

        dialog.show();
    }

    /**
     * Yes/no prompt set from a layout id and shown over a dimmed screen. Both buttons dismiss
     * first and then call the callback, which must not be null.
     */
    public void showPaymentCancelDialog(IPaymentCancelDialogClickCallback callback){
        try {
            Dialog mDialog = new Dialog(mActivity, R.style.dim_dialog_theme);
            mDialog.setContentView(R.layout.dialog_payment_cancel);

            // lp is the window's own attribute object. Its dim amount of 0.6 is changed in place
            // before FLAG_DIM_BEHIND is added.
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.dimAmount = 0.6f;
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            Button btnNo = mDialog.findViewById(R.id.btn_payment_no);
            Button btnYes = mDialog.findViewById(R.id.btn_payment_yes);

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    callback.onNoClick();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    callback.onYesClick();
                }
            });

            mDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows GST, convenience charge and total as whole rupees. intValue drops fractions, so 18.75
     * shows as ₹18. A null argument throws inside the try, and nothing is shown.
     */
    public  void showModificationChargeDetailDialog(Double gst, Double convenience_charges, Double totalFormatted){
        try {
            Dialog modificationDetailDialog = new Dialog(mActivity);
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_modification_charge_detail, null);
            if(modificationDetailDialog.getWindow() != null){modificationDetailDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);}
            modificationDetailDialog.setCancelable(false);
            modificationDetailDialog.setCanceledOnTouchOutside(false);
            modificationDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            modificationDetailDialog.setContentView(itemView);

            TextView tvGst = modificationDetailDialog.findViewById(R.id.tv_gst);
            TextView tvConvenienceCharges = modificationDetailDialog.findViewById(R.id.tv_convenience_charges);
            TextView tvTotal = modificationDetailDialog.findViewById(R.id.tv_total);

            // %d here has no grouping flag, so 12345 shows as ₹12345, whereas showPriceDetail uses
            // %, and would show ₹12,345.
            String gstAmount = String.format("₹%d", gst.intValue());
            String convenienceChargeAmount = String.format("₹%d", convenience_charges.intValue());
            String total = String.format("₹%d", totalFormatted.intValue());
            tvGst.setText(gstAmount);
            tvConvenienceCharges.setText(convenienceChargeAmount);
            tvTotal.setText(total);

            ImageView ivClose = itemView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modificationDetailDialog.dismiss();
                }
            });
            modificationDetailDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fare breakdown for a booking extension, reusing the base-fare layout. Totals, rates and
     * booking charges are printed through %s or string concatenation as the getters return them,
     * with no rounding. Hours go through CommonUtils.decimalFormat.
     */
    @SuppressLint("DefaultLocale")
    public  void showBaseFareDetailDialog(BookingExtensionData coupon){
        try {
            Dialog baseFareDetailDialog = new Dialog(mActivity);
            View fareDetailView = mActivity.getLayoutInflater().inflate(R.layout.dialog_base_fare_detail, null);
            if(baseFareDetailDialog.getWindow() != null){baseFareDetailDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);}
            baseFareDetailDialog.setCancelable(false);
            baseFareDetailDialog.setCanceledOnTouchOutside(false);
            baseFareDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            baseFareDetailDialog.setContentView(fareDetailView);
            TextView tvWeekDayRate = baseFareDetailDialog.findViewById(R.id.tv_weekday_total);
            TextView tvWeekDayHours = baseFareDetailDialog.findViewById(R.id.tv_weekday_hours);
            TextView tvWeekEndHours = baseFareDetailDialog.findViewById(R.id.tv_weekend_hours);
            TextView tvWeekEndRate = baseFareDetailDialog.findViewById(R.id.tv_weekend_total);
            TextView tvPeekSeasonHours = baseFareDetailDialog.findViewById(R.id.tv_peak_season_hours);
            TextView tvPeekSeasonRate = baseFareDetailDialog.findViewById(R.id.tv_peak_season_total);
            TextView tvBookingFees = baseFareDetailDialog.findViewById(R.id.tv_booking_fees);

                String weekDayTotal = String.format("%s%s", "₹", coupon.getWeekdayTotal());
                tvWeekDayRate.setText(weekDayTotal);
                String weekDayHours = String.format("%s%s\n%s", CommonUtils.decimalFormat.format(coupon.getWeekdayHours()), " Weekday Hours ",
                        "@ " + "₹" + coupon.getWeekdayRate() + "/hr");
                tvWeekDayHours.setText(weekDayHours);
                String weekEndTotal = String.format("%s%s", "₹", coupon.getWeekendTotal());
                tvWeekEndRate.setText(weekEndTotal);
                String weekEndHours = String.format("%s%s\n%s", CommonUtils.decimalFormat.format(coupon.getWeekendHours()), " Weekend Hours ",
                        "@ " + "₹" + coupon.getWeekendRate() + "/hr");
                tvWeekEndHours.setText(weekEndHours);
                String peekSeasonTotal = String.format("%s%s", "₹", coupon.getPeakSeasonTotal());
                tvPeekSeasonRate.setText(peekSeasonTotal);
                String peekSeasonHours = String.format("%s%s\n%s", CommonUtils.decimalFormat.format(coupon.getPeekSeasonHours()), " Peak Season Hours ",
                        "@ " + "₹" + coupon.getPeakSeasonRate() + "/hr");
                tvPeekSeasonHours.setText(peekSeasonHours);
                String termTotal = String.format("%s%s", "₹", coupon.getBookingCharges());
                tvBookingFees.setText(termTotal);


            // The close icon is the only way out, because the dialog is non-cancelable.
            ImageView ivClose = fareDetailView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(view -> baseFareDetailDialog.dismiss());
            baseFareDetailDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe unboxing: null becomes 0.0, and any other value is returned unchanged.
     */
    private Double getDoubleValue(Double d){
        return d != null ? d : 0.0;
    }

    /**
     * Null becomes 0; anything else is floored. So 119.7 gives 119 and -0.5 gives -1, whereas the
     * intValue truncation used for totals gives 0 for -0.5.
     */
    private int getIntValue(Double d){
        return d != null ? (int) Math.floor(d) : 0;
    }

    /**
     * Callback for showForceUpdateDialog. The dialog is already dismissed when either method runs.
     */
    public interface IForceUpdateDialogClickCallback {
        void onCancelClick();
        void onUpdateClick();
    }

    /**
     * Yes/no answer shared by showBookingExtensionAlert, showBookingCancelDialog and
     * showPaymentCancelDialog.
     */
    public interface IPaymentCancelDialogClickCallback {
        void onYesClick();
        void onNoClick();
    }

    public interface IPaytmWalletDialogClickCallback {
        void onProceedClick();
        void onCancelClick();
    }

    /**
     * Single acknowledgement shared by showMessageAlertDialog and showRequestFailureDialog.
     */
    public interface IRequestFailureDialogClickCallback {
        void onOkClick();
    }

    /**
     * Used by showBookingModificationDialog; btn_ok maps to onOkClick and btn_cancel to
     * onCancelClick.
     */
    public interface IBookingModificationDialogClickCallback {
        void onOkClick();
        void onCancelClick();
    }

    /**
     * Used by showEpayTandCDialog. It is not called when the dialog is cancelled instead of
     * accepted.
     */
    public interface IEpayTandCDialogClickCallback{
        void onAgreeClick();
    }

    /**
     * Used by showDialogForEpayOtp. onCreateBookingClick always receives a trimmed, non-empty OTP,
     * while onResendOtpClick can fire any number of times while the dialog is open.
     */
    public interface IEpayOtpDialogClickCallback {
        void onCreateBookingClick(String otp);
        void onResendOtpClick();
    }

    /**
     * Used by showRevvCashRemoveDialog; both methods run after the dialog is dismissed.
     */
    public interface IRevvCashRemoveDialogClickCallback {
        void onRemoveClick();
        void onCancelClick();
    }

    /**
     * Static, so it needs no instance. It shows a month/year picker fragment through the
     * activity's support fragment manager, opens on the current month and year, and is titled
     * "Expiry Date".
     */
    public static void showCardExpiryDatePickerDialog(AppCompatActivity context, MonthYearPickerDialog.OnDateSetListener callback) {
        Calendar maxDate = Calendar.getInstance();
        // Only year, month and day are set, so the upper limit keeps the current time of day taken
        // from getInstance.
        maxDate.set(2060, Calendar.DECEMBER, 31);
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // The two millisecond values passed here are the current instant and the fixed upper limit
        // built above.
        MonthYearPickerDialogFragment dialogFragment = MonthYearPickerDialogFragment.getInstance(c.get(Calendar.MONTH), currentYear, System.currentTimeMillis(), maxDate.getTimeInMillis(), "Expiry Date");
        dialogFragment.show(context.getSupportFragmentManager(), null);
        // The wrapper forwards the picked year and month unchanged and does nothing when callback
        // is null.
        dialogFragment.setOnDateSetListener(new MonthYearPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int monthOfYear) {
                if (callback != null)
                    callback.onDateSet(year, monthOfYear);
            }
        });
    }

    /**
     * Fills the price breakdown dialog, where each row is optional. Null amounts leave the
     * layout's text, zero or negative discounts hide their rows, and the extra-charges list
     * appears only when non-empty. Cancel behavior is left at the dialog default. The window is
     * widened to 87% of the screen after showing.
     */
    public void showPriceDetail(Double basePrice, Double payableAmount, Integer couponDiscount, Double totalPrice, ArrayList<ExpDetails> expDetailing, Double subTotal, DeliveryType IsPickup, Boolean isRewardApplied, Integer rewardRedemptionAmount, Integer amountOfPickupDiscount, Integer pickupCharge, String substring) {
        try {
            @SuppressLint("SetTextI18n") Dialog priceDetailDialog = new Dialog(mActivity);
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_price_detail, null);
            if(priceDetailDialog.getWindow() != null){priceDetailDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);}
            priceDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            priceDetailDialog.setContentView(itemView);
            TextView tvBasePrice = priceDetailDialog.findViewById(R.id.tv_base_price);
            TextView tvTotalPrice = priceDetailDialog.findViewById(R.id.tv_sub_total);
            TextView tvSecurityAmt = priceDetailDialog.findViewById(R.id.tv_security_amount);
            TextView tvCoupon = priceDetailDialog.findViewById(R.id.tv_coupon);
            TextView tvFinalTotal = priceDetailDialog.findViewById(R.id.tv_final_total);
            TextView tlabel = priceDetailDialog.findViewById(R.id.tv_label);
            TextView tvOtherCoupon = priceDetailDialog.findViewById(R.id.tv_other_coupon);
            TextView tvOtherCouponTitle = priceDetailDialog.findViewById(R.id.tv_other_coupon_title);
            TextView tvOtherCouponDivider = priceDetailDialog.findViewById(R.id.tv_other_coupon_divider);
            TextView tlFixedPrice = priceDetailDialog.findViewById(R.id.tl_fixed_price);
            TextView tlCoupon1 = priceDetailDialog.findViewById(R.id.tl_coupon);
            TextView tlCoupon2 = priceDetailDialog.findViewById(R.id.tl_reward);
            TextView tvCoupon2 = priceDetailDialog.findViewById(R.id.tv_reward);
            TextView tlSaving = priceDetailDialog.findViewById(R.id.tv_total_saving);
            RecyclerView recyviewAdditional = priceDetailDialog.findViewById(R.id.rv_additional_charges);
            View bottomline = priceDetailDialog.findViewById(R.id.view_bottom_line);
            // %,.0f rounds half-up to whole rupees and adds the default locale's grouping, so
            // 12345.5 shows as ₹12,346 in an English locale.
            if(basePrice != null)
                tvBasePrice.setText(String.format("₹%,.0f", basePrice));

            if(subTotal != null) {
                // For a pickup with a positive pickup charge, the sub-total line shows the charge
                // struck through in grey, followed by the sub-total. Example: pickupCharge 200 and
                // subTotal 1499.6 give "₹200 ₹1,500", with the first four characters struck.
                if (IsPickup == DeliveryType.PICKUP && pickupCharge != null && pickupCharge > 0) {
                    String strikePart = String.format("₹%,d", pickupCharge);
                    String fullText = strikePart + String.format(" ₹%,.0f", subTotal);

                    SpannableString spannableString = new SpannableString(fullText);

                    spannableString.setSpan(new StrikethroughSpan(), 0, strikePart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor("#9CA3AF")),
                            0, strikePart.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The remaining characters use the price_text color. All three spans are
                    // exclusive at both ends, so they do not grow when text is inserted at their
                    // edges.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.price_text)),
                            strikePart.length(), fullText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvTotalPrice.setText(spannableString);
                } else {
                    String formatted = String.format("₹%,.0f", subTotal);
                    tvTotalPrice.setText(formatted);
                }
            }

            // The fixed-price amount and its label show only for a positive totalPrice.
            if (totalPrice != null && totalPrice > 0.0) {
                tvSecurityAmt.setText(String.format("₹%,.0f", totalPrice));
                tvSecurityAmt.setVisibility(View.VISIBLE);
                tlFixedPrice.setVisibility(View.VISIBLE);
            } else {
                tvSecurityAmt.setVisibility(View.GONE);
                tlFixedPrice.setVisibility(View.GONE);
            }
            // && short-circuits, so isRewardApplied is unboxed only when the amount is positive. A
            // null value at that point throws, and the catch drops the dialog.
            if (rewardRedemptionAmount != null && rewardRedemptionAmount > 0&&isRewardApplied) {
                tvCoupon2.setText(String.format("- ₹%,d", rewardRedemptionAmount));
                tvCoupon2.setVisibility(View.VISIBLE);
                tlCoupon2.setVisibility(View.VISIBLE);
            } else {
                tvCoupon2.setVisibility(View.GONE);
                tlCoupon2.setVisibility(View.GONE);
            }
            // The coupon row shows only for a positive discount, formatted with a leading minus
            // and grouping.
            if (couponDiscount != null && couponDiscount > 0) {
                tvCoupon.setText(String.format("- ₹%,d", couponDiscount));
                tvCoupon.setVisibility(View.VISIBLE);
                tlCoupon1.setVisibility(View.VISIBLE);

            } else {
                tvCoupon.setVisibility(View.GONE);
                tlCoupon1.setVisibility(View.GONE);

            }
            if (payableAmount != null)
                tvFinalTotal.setText(String.format("₹%,.0f", payableAmount));

            // Extra charges get a vertical list bound through ConfigAdditionalChargesAdapter, plus
            // the bottom divider. A null or empty list hides both.
            if (expDetailing != null && expDetailing.size() > 0) {
                recyviewAdditional.setVisibility(View.VISIBLE);
                bottomline.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager mainLayoutManager = new LinearLayoutManager(mActivity,
                        LinearLayoutManager.VERTICAL, false);
                recyviewAdditional.setLayoutManager(mainLayoutManager);
                ConfigAdditionalChargesAdapter additionalExpAdapter = new ConfigAdditionalChargesAdapter(mActivity, expDetailing, R.layout.item_additional_charge);
                recyviewAdditional.setAdapter(additionalExpAdapter);
            } else {
                recyviewAdditional.setVisibility(View.GONE);
                bottomline.setVisibility(View.GONE);
            }
            tlabel.setText(substring);
            // Total saving sums the pickup discount and pickup charge (pickup only, each only if
            // positive), the coupon discount whenever it is non-null, and an applied positive
            // reward. Example: pickup with discount 100, charge 200, coupon 50 and reward 30
            // applied gives ₹380; a delivery with coupon 50 alone gives ₹50.
            int totalSaving = 0;
            if (IsPickup == DeliveryType.PICKUP && amountOfPickupDiscount != null && amountOfPickupDiscount > 0){
                totalSaving = amountOfPickupDiscount;
            }
              if(IsPickup == DeliveryType.PICKUP && pickupCharge != null && pickupCharge > 0){
                totalSaving += pickupCharge;
             }

            if (couponDiscount != null ) {
                totalSaving += couponDiscount;
            }
            if (rewardRedemptionAmount != null && rewardRedemptionAmount > 0&&isRewardApplied) {
                totalSaving += rewardRedemptionAmount;
            }

            // The saving banner is hidden when the sum is zero or below.
            if (totalSaving > 0) {
                tlSaving.setText(String.format("Total Saving ₹%,d", totalSaving));
                tlSaving.setVisibility(View.VISIBLE);
            } else {
                tlSaving.setVisibility(View.GONE);
            }


            // The pickup discount gets its own amount, title and divider under the same condition
            // that added it to the saving.
            if (IsPickup == DeliveryType.PICKUP && amountOfPickupDiscount != null && amountOfPickupDiscount > 0) {
                tvOtherCouponTitle.setVisibility(View.VISIBLE);
                tvOtherCoupon.setVisibility(View.VISIBLE);
                tvOtherCoupon.setText(String.format("- ₹%,d", amountOfPickupDiscount));
                tvOtherCouponDivider.setVisibility(View.VISIBLE);
            } else {
                tvOtherCouponTitle.setVisibility(View.GONE);
                tvOtherCoupon.setVisibility(View.GONE);
                tvOtherCouponDivider.setVisibility(View.GONE);
            }


            // Width is set once the dialog is shown, and height wraps content. Example: a display
            // 1080 pixels wide gives (int)(1080 × 0.87) = 939 pixels.
            priceDetailDialog.show();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int dialogWidth = (int) (width * 0.87f);

            Window dialogWindow = priceDetailDialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms removal of a reward discount, quoting rewardRedemptionAmount in the message with
     * %d. Remove and cancel both dismiss first and then call the callback, which must not be null.
     * The window is sized to 85% of screen width after show().
     */
    public void showRevvCashRemoveDialog(int rewardRedemptionAmount, IRevvCashRemoveDialogClickCallback callback) {
        try {
            @SuppressLint("SetTextI18n") Dialog balanceDialog = new Dialog(mActivity);
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.dialog_cash_remove, null);
            if (balanceDialog.getWindow() != null) {
                balanceDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
            }
            balanceDialog.setCancelable(false);
            balanceDialog.setCanceledOnTouchOutside(false);
            balanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            balanceDialog.setContentView(itemView);

            TextView ok = itemView.findViewById(R.id.tv_cash_remove);
            TextView cancle = itemView.findViewById(R.id.tv_cash_cancel);
            TextView tvremove = itemView.findViewById(R.id.tv_remove_message);
            // The message view is checked for null; without it, the layout's own text stays.
            if (tvremove != null) {
                tvremove.setText(String.format("Are you sure you want to remove DRIVO Cash from your booking? You'll lose the ₹%d discount.", rewardRedemptionAmount));
            }
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    balanceDialog.dismiss();
                    callback.onCancelClick();
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    balanceDialog.dismiss();
                    callback.onRemoveClick();
                }
            });

            balanceDialog.show();

            // Example: a display 1080 pixels wide gives a dialog 918 pixels wide.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int dialogWidth = (int) (width * 0.85f);

            Window dialogWindow = balanceDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
