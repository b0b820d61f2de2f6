/*
 * Feeds an ExpandableListView from a question-to-answer map. The questions are copied into a list
 * once, in the map's iteration order, and each group position indexes that list; the answer is
 * looked up in the map by its question. Groups and children use the platform's single-line
 * layouts.
 */
package com.fenlavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Questions as groups, each with its answer as the one child, in the map's order.
 */
public class FaqAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> questions;
    private final Map<String, String> answers;

    public FaqAdapter(Context context, Map<String, String> faqs) {
        this.context = context;
        // Copies only the keys. Answers are still read from the passed map, so later changes to
        // that map alter answers but not the question list or the group count.
        this.questions = new ArrayList<>(faqs.keySet());
        this.answers = faqs;
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child, the answer, so childPosition is always 0 in the calls below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored; the answer is found in the map by the question text.
        return answers.get(questions.get(groupPosition));
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers can be expanded and read but not tapped.
        return false;
    }

    private View text(int layout, String text, View convertView, ViewGroup parent) {
        // Reuses the given view and only sets text1, which both platform layouts provide.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }
}
