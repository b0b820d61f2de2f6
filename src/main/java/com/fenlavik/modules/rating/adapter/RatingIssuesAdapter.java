/*
 * Shows feedback issue texts as rows that can be toggled on and off. The selection flag lives on
 * each list item, so the caller's list always holds the current choices. A tap flips the item's
 * flag, rebinds that row so its selected state matches, and then tells an optional listener the
 * row's position.
 */
package com.fenlavik.modules.rating.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import com.fenlavik.modules.rating.model.FeedbackTextForUSer;

import java.util.ArrayList;

public class RatingIssuesAdapter extends RecyclerView.Adapter<RatingIssuesAdapter.ViewHolder> {
    private IRatingIssueDataClick iRatingIssueDataClick;
    /**
     * Held by reference, not copied, so toggles change the caller's own items.
     */
    private ArrayList<FeedbackTextForUSer> mFeedbackIssueList;

    public RatingIssuesAdapter(ArrayList<FeedbackTextForUSer> mFeedbackIssueList) {
        this.mFeedbackIssueList = mFeedbackIssueList;
    }

    @Override
    public int getItemCount() {
        return mFeedbackIssueList.size();
    }

    /**
     * Optional; with no listener set, a tap still toggles the item.
     */
    public void setRatingIssueDataClick(IRatingIssueDataClick iRatingIssueDataClick) {
        this.iRatingIssueDataClick = iRatingIssueDataClick;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both lines read the holder's current adapter position rather than the bound position
        // argument.
        holder.mTxtRatingIssue.setText(mFeedbackIssueList.get(holder.getAdapterPosition()).getText());
        holder.mLytRatingIssue.setSelected(mFeedbackIssueList.get(holder.getAdapterPosition()).isSelected());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_cell_item_layout, parent, false));
    }

    /**
     * This inner class is non-static so it can reach the list, the listener and notifyItemChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mLytRatingIssue;
        TextView mTxtRatingIssue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLytRatingIssue = itemView.findViewById(R.id.lytCellFeedbackRate);
            mTxtRatingIssue = itemView.findViewById(R.id.txtFeedbackRate);
            // Only the row layout gets the click listener; onClick checks its ID.
            mLytRatingIssue.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lytCellFeedbackRate) {
                // getAdapterPosition() returns NO_POSITION (-1) while the row is being removed or
                // before layout. A click at that moment is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // For example, an item that is false becomes true, and notifyItemChanged then
                // rebinds the row to show it selected.
                mFeedbackIssueList.get(getAdapterPosition()).setSelected(!mFeedbackIssueList.get(getAdapterPosition()).isSelected());
                notifyItemChanged(getAdapterPosition());
                // The listener is told only after the toggle, so the item at that position already
                // holds its new flag.
                if (iRatingIssueDataClick != null)
                    iRatingIssueDataClick.onRatingIssueDataClick(getAdapterPosition());
            }
        }
    }

    /**
     * Receives the adapter position of a row that was just toggled.
     */
    public interface IRatingIssueDataClick {
        void onRatingIssueDataClick(int position);
    }
}
