/*
 * A tappable label for one feedback issue. It switches between two fixed colour schemes and
 * reports every toggle on the default EventBus as a SelectionEvent. The event carries the issue's
 * fixed position, its current text and the new state.
 */
package com.fenlavik.customUi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.events.SelectionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * One feedback issue the customer can tick. A tap toggles it and posts a SelectionEvent with its
 * position on the event bus.
 */
public class IssueView extends TextView implements View.OnClickListener {

    private final int position;

    public IssueView(Context context, String text, int position) {
        super(context);
        this.position = position;
        setText(text);
        setPadding(24, 12, 24, 12);
        // Paints the unselected colours up front, because nothing else colours the view before the
        // first tap.
        showSelection();
        setOnClickListener(this);
    }

    /** Sets the margin around the issue, in dp. */
    public void setAttrs(int marginDp) {
        // Converts dp to pixels by screen density and rounds the result: 8 dp at density 2.0 gives
        // a 16 px margin on every side.
        int margin = Math.round(marginDp * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // The view toggles, then repaints, then posts, so a subscriber reading the view sees the
        // same state the event carries.
        setSelected(!isSelected());
        showSelection();
        EventBus.getDefault().post(new SelectionEvent(position, getText().toString(), isSelected()));
    }

    private void showSelection() {
        setBackgroundColor(isSelected() ? Color.parseColor("#0EBABA") : Color.parseColor("#EEEEEE"));
        setTextColor(isSelected() ? Color.WHITE : Color.BLACK);
    }
}
