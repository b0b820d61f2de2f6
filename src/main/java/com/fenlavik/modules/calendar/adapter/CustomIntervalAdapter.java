/*
 * Binds a list of TimeObj slots to text rows. Each row shows its slot's time. The row is drawn
 * bold in the selected colour when its position equals selectedSlot, and in normal style with the
 * unselected colour otherwise. getCount and getView both read allIntervals, so setAllIntervals
 * changes what is shown once the host refreshes the adapter. Selection is a plain index set
 * through setSelectedSlot. It starts at 0, so the first slot is highlighted until a caller picks
 * another.
 */
package com.fenlavik.modules.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlavik.modules.calendar.model.TimeObj;

import java.util.ArrayList;
import java.util.HashMap;

import com.fenlavik.R;

public class CustomIntervalAdapter extends ArrayAdapter<TimeObj> {
    Context context;
    int layoutResourceId;

    ArrayList<TimeObj> allIntervals = new ArrayList<>();
    /**
     * Filled only when a fresh row is inflated, keyed by the position at that moment; recycled
     * rows are never added again.
     */
    HashMap<Integer, TextView> slotsViews = new HashMap<>();
    int selectedSlot;

    public CustomIntervalAdapter(Context context, int layoutResourceId, ArrayList<TimeObj> intervalTimes) {
        super(context, layoutResourceId, intervalTimes);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.allIntervals = intervalTimes;
    }

    public ArrayList<TimeObj> getAllIntervals() {
        return allIntervals;
    }

    @Override
    public int getCount() {
        return allIntervals.size();
    }

    public int getSelectedSlot() {
        return selectedSlot;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // Casting context means the adapter must be built with an Activity, or this throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.position = position;
            holder.txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            row.setTag(holder);

            slotsViews.put(position, holder.txtTitle);

        } else {
            holder = (RecordHolder) row.getTag();

        }

        String title = allIntervals.get(position).toString();
        holder.txtTitle.setText(title);

        // Colour and typeface are reset on every bind because a recycled row may still carry the
        // bold selected style from another position.
        holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorUnselected));
        holder.txtTitle.setTypeface(null, Typeface.NORMAL);

        if (position == selectedSlot) {
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.colorSelected));
            holder.txtTitle.setTypeface(null, Typeface.BOLD);
        }

        return row;
    }

    public void setAllIntervals(ArrayList<TimeObj> allIntervals) {
        this.allIntervals = allIntervals;
    }

    public void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }

    static class RecordHolder {
        TextView txtTitle;
        int position;
    }
}
