/*
 * Shows a list of strings in a RecyclerView where position 0 is a fixed title row and each later
 * position shows the string at the same index. getItemViewType picks the title type for position 0
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder writes text only into
 * non-title holders, so the first string of the list is never displayed.
 */
package com.fenlavik.modules.subscription.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.fenlavik.R;

public class SubscriptionVsBuyingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Variables
    private ArrayList<String> mList;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_NORMAL = 2;
    //endregion

    //region Constructor
    public SubscriptionVsBuyingAdapter(ArrayList<String> moviesList) {
        mList = moviesList;
    }
    //endregion

    //region Override Methods
    @Override
    public int getItemCount() {
        // Row count equals the list size, title included: five strings give five rows, and the
        // strings at indices 1 to 4 are shown. An empty list gives no rows at all, not even the
        // title.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_TITLE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Title holders have no views to fill, which is why the string at index 0 is skipped.
        if (holder instanceof SubscriptionVsBuyingAdapterViewHolder) {

            SubscriptionVsBuyingAdapterViewHolder viewHolder = (SubscriptionVsBuyingAdapterViewHolder) holder;

            viewHolder.mTxtTitleKey.setText(mList.get(holder.getAdapterPosition()));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_TITLE gets the normal text layout and holder.
        if (viewType == TYPE_TITLE) {
            View type1View = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_vs_buying_title, parent, false);

            holder = new SubscriptionVsBuyingAdapterTitleViewHolder(type1View);

        } else {
            View type2View = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_vs_buying, parent, false);

            holder = new SubscriptionVsBuyingAdapterViewHolder(type2View);

        }
        return holder;
    }

    //endregion

    //region View Holder
    public class SubscriptionVsBuyingAdapterViewHolder extends RecyclerView.ViewHolder {


        //region View
        TextView mTxtTitleKey;
        //endregion

        //region Constructor
        public SubscriptionVsBuyingAdapterViewHolder(View view) {
            super(view);
            mTxtTitleKey = (TextView) view.findViewById(R.id.txt_title_key);
        }
        //endregion


    }
    //endregion

    public class SubscriptionVsBuyingAdapterTitleViewHolder extends RecyclerView.ViewHolder {

        //region Constructor
        public SubscriptionVsBuyingAdapterTitleViewHolder(View view) {
            super(view);
        }
        //endregion

    }
}
