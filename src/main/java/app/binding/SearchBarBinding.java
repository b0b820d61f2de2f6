/*
 * Binds the search_bar layout under a LinearLayout root to eleven required child views of mixed
 * types, including a Toolbar and a RecyclerView. inflate hands off to inflateWithParent with no
 * parent; that method inflates the layout and passes the tree to bind. bind checks the ids in a
 * fixed order, from search_input to search_empty_text, returning a full binding only when none is
 * null and otherwise throwing a NullPointerException that names the first missing id.
 */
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

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding {
	public final EditText searchInput;
	public final ImageView mImgCouponSelect;
	public final LinearLayout suggestionPanel;
	public final RelativeLayout chipRow;
	public final LinearLayout resultHeader;
	public final LinearLayout resultFooter;
	public final Toolbar toolbar;
	/**
	 * Populated from the view with id search_result_list, so the field name and the id differ.
	 */
	public final RecyclerView rvCoupon;
	public final TextView hintText;
	public final TextView countText;
	public final TextView emptyText;
	private final LinearLayout root;
	private SearchBarBinding(LinearLayout root, EditText searchInput, ImageView mImgCouponSelect,
			LinearLayout suggestionPanel, RelativeLayout chipRow, LinearLayout resultHeader, LinearLayout resultFooter,
			Toolbar toolbar, RecyclerView rvCoupon, TextView hintText, TextView countText, TextView emptyText) {
		this.root = root;
		this.searchInput = searchInput;
		this.mImgCouponSelect = mImgCouponSelect;
		this.suggestionPanel = suggestionPanel;
		this.chipRow = chipRow;
		this.resultHeader = resultHeader;
		this.resultFooter = resultFooter;
		this.toolbar = toolbar;
		this.rvCoupon = rvCoupon;
		this.hintText = hintText;
		this.countText = countText;
		this.emptyText = emptyText;
	}
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * With a null parent and no attach, the inflated root has no parent layout params and is not
	 * in any hierarchy until the caller adds it.
	 */
	public static SearchBarBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static SearchBarBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Attachment is never done by the inflater; addView below does it only when asked, and
		// fails if attachToParent is true while parent is null.
		View root = inflater.inflate(R.layout.search_bar, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	/**
	 * Each lookup sets id first, so the failure path can report it; the chain runs in declaration
	 * order, and a missing search_input is reported even if later views are also absent.
	 */
	public static SearchBarBinding bind(View rootView) {
		int id = R.id.search_input;
		EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
		if (searchInput != null) {
			// This id keeps the same camel-case spelling as its field, unlike the search_ prefix
			// used by most others here.
			id = R.id.mImgCouponSelect;
			ImageView mImgCouponSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (mImgCouponSelect != null) {
				id = R.id.search_suggestion_panel;
				LinearLayout suggestionPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
				if (suggestionPanel != null) {
					id = R.id.search_chip_row;
					RelativeLayout chipRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
					if (chipRow != null) {
						id = R.id.search_result_header;
						LinearLayout resultHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
						if (resultHeader != null) {
							id = R.id.search_result_footer;
							LinearLayout resultFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
							if (resultFooter != null) {
								// The toolbar is found through the shared toolbar id rather than a
								// search_ id, so a layout must define a child with exactly that
								// id.
								id = R.id.toolbar;
								Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
								if (toolbar != null) {
									id = R.id.search_result_list;
									RecyclerView rvCoupon = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
									if (rvCoupon != null) {
										id = R.id.search_hint_text;
										TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (hintText != null) {
											id = R.id.search_count_text;
											TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (countText != null) {
												id = R.id.search_empty_text;
												TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (emptyText != null) {
													// All eleven lookups have succeeded at this point;
													// the root cast to LinearLayout throws a
													// ClassCastException if the layout root is another
													// type.
													return new SearchBarBinding((LinearLayout) rootView, searchInput, mImgCouponSelect, suggestionPanel, chipRow, resultHeader, resultFooter, toolbar, rvCoupon, hintText, countText, emptyText);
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
		// Every failed null check falls through to this point with id set to the id of the view
		// that was not found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
