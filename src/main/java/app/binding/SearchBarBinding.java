package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutIds;
import app.ResourceIds;
import util.ViewFinder;

/**
 * Binding for a search layout with its input, result list, toolbar and status texts.
 */
public final class SearchBarBinding {
	public final EditText searchInput;
	public final ImageView clearIcon;
	public final LinearLayout suggestionPanel;
	public final RelativeLayout chipRow;
	public final LinearLayout resultHeader;
	public final LinearLayout resultFooter;
	public final Toolbar toolbar;
	public final RecyclerView resultList;
	public final TextView hintText;
	public final TextView countText;
	public final TextView emptyText;
	private final LinearLayout root;
	private SearchBarBinding(LinearLayout root, EditText searchInput, ImageView clearIcon,
			LinearLayout suggestionPanel, RelativeLayout chipRow, LinearLayout resultHeader, LinearLayout resultFooter,
			Toolbar toolbar, RecyclerView resultList, TextView hintText, TextView countText, TextView emptyText) {
		this.root = root;
		this.searchInput = searchInput;
		this.clearIcon = clearIcon;
		this.suggestionPanel = suggestionPanel;
		this.chipRow = chipRow;
		this.resultHeader = resultHeader;
		this.resultFooter = resultFooter;
		this.toolbar = toolbar;
		this.resultList = resultList;
		this.hintText = hintText;
		this.countText = countText;
		this.emptyText = emptyText;
	}
	public LinearLayout getRootView() {
		return root;
	}
	/**
	 * Inflates with no parent, so the root is neither attached nor given parent layout params.
	 */
	public static SearchBarBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	/**
	 * Always inflates unattached and then adds the view when attachToParent is true, so the root
	 * is never added twice; parent must be non-null in that case.
	 */
	public static SearchBarBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.search_bar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	/**
	 * Each lookup first sets id, so when the chain stops the message below names the view that was
	 * not found. Lookups are in a fixed order, and only the first missing view is reported.
	 */
	public static SearchBarBinding bind(View rootView) {
		int id = ResourceIds.search_input;
		EditText searchInput = (EditText) ViewFinder.findChildView(rootView, id);
		if (searchInput != null) {
			id = ResourceIds.search_clear_icon;
			ImageView clearIcon = (ImageView) ViewFinder.findChildView(rootView, id);
			if (clearIcon != null) {
				id = ResourceIds.search_suggestion_panel;
				LinearLayout suggestionPanel = (LinearLayout) ViewFinder.findChildView(rootView, id);
				if (suggestionPanel != null) {
					id = ResourceIds.search_chip_row;
					RelativeLayout chipRow = (RelativeLayout) ViewFinder.findChildView(rootView, id);
					if (chipRow != null) {
						id = ResourceIds.search_result_header;
						LinearLayout resultHeader = (LinearLayout) ViewFinder.findChildView(rootView, id);
						if (resultHeader != null) {
							id = ResourceIds.search_result_footer;
							LinearLayout resultFooter = (LinearLayout) ViewFinder.findChildView(rootView, id);
							if (resultFooter != null) {
								// The toolbar id is shared and not prefixed like the others; the
								// layout must still contain a view with it for binding to succeed.
								id = ResourceIds.toolbar;
								Toolbar toolbar = (Toolbar) ViewFinder.findChildView(rootView, id);
								if (toolbar != null) {
									id = ResourceIds.search_result_list;
									RecyclerView resultList = (RecyclerView) ViewFinder.findChildView(rootView, id);
									if (resultList != null) {
										id = ResourceIds.search_hint_text;
										TextView hintText = (TextView) ViewFinder.findChildView(rootView, id);
										if (hintText != null) {
											id = ResourceIds.search_count_text;
											TextView countText = (TextView) ViewFinder.findChildView(rootView, id);
											if (countText != null) {
												id = ResourceIds.search_empty_text;
												TextView emptyText = (TextView) ViewFinder.findChildView(rootView, id);
												if (emptyText != null) {
													// The cast requires the layout root to be a
													// LinearLayout.
													return new SearchBarBinding((LinearLayout) rootView, searchInput, clearIcon, suggestionPanel, chipRow, resultHeader, resultFooter, toolbar, resultList, hintText, countText, emptyText);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only after a null lookup; id holds the failed view's id at this point.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
