/*
 * Binds the item_header layout, whose LinearLayout root must contain one TextView,
 * header_title_text, and throws naming that id if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ItemHeaderBinding {
	public final TextView titleText;
	private final LinearLayout root;
	private ItemHeaderBinding(LinearLayout root, TextView titleText) {
		this.root = root;
		this.titleText = titleText;
	}
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * The parent is used only for layout params during inflation; the view is added to it solely
	 * when attachToParent is true, which needs a non-null parent.
	 */
	public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.item_header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	public static ItemHeaderBinding bind(View rootView) {
		int id = R.id.header_title_text;
		TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (titleText == null) {
			// With a single lookup there is no chain, so the missing id is always
			// header_title_text.
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		// The root is cast to LinearLayout here, so a different root type fails with a
		// ClassCastException.
		return new ItemHeaderBinding((LinearLayout) rootView, titleText);
	}
}
