/*
 * Shows an FAQ map in an expandable list, with each map key as a group row and its value as the
 * one child row beneath it. The keys are copied into faqTitleList when the adapter is built, so
 * group positions follow the map's insertion order. Every lookup goes from position to title, then
 * from title to answer through the map, so later changes to the map's keys do not alter the group
 * count or order.
 */
package com.fenlavik.modules.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.fenlavik.R;

/**
 * Expandable list adapter showing FAQ titles as groups and their answers as children.
 */
public class HelpFaqExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Title to answer text; its keys define the groups.
     */
    private LinkedHashMap<String, String> faqMap;
    private ArrayList<String> faqTitleList;

    public HelpFaqExpandableListAdapter(Activity mActivity, LinkedHashMap<String, String> faqMap) {

        this.mActivity = mActivity;
        this.faqMap = faqMap;
        // Snapshot of the keys in insertion order, giving each title a fixed position index.
        faqTitleList = new ArrayList<>(faqMap.keySet());
        mInflater = mActivity.getLayoutInflater();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // childPosition is ignored because each group has exactly one child, the answer.
        return faqMap.get(faqTitleList.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Ids are a constant zero; hasStableIds returns false, so the list does not depend on
        // them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        if (convertView == null) {

            // A row is inflated only when no recycled view is offered; a recycled view is reused
            // and simply refilled.
            convertView = mInflater.inflate(R.layout.item_faq_child, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_child_item);
        tvTitle.setText(faqMap.get(faqTitleList.get(groupPosition)));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // One child per group, which matches getChild and getChildView ignoring childPosition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return faqTitleList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return faqTitleList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_faq_group, null);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_list_item);
        ImageView expand_img = (ImageView) convertView.findViewById(R.id.expand_img);
        tvTitle.setText(faqTitleList.get(groupPosition));
        // The arrow is set in both branches on every bind because a recycled row may still show
        // the other state.
        if (isExpanded) {
            expand_img.setImageResource(R.drawable.ic_expanded);
        } else {
            expand_img.setImageResource(R.drawable.ic_collapsed);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Answer rows cannot be selected.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }
}
