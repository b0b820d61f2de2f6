/*
 * Binds the section layout under a LinearLayout root to two included sub-layouts and a caption
 * TextView. bind finds each included container by id and wraps it at once with its own binding's
 * bind, then checks the caption, throwing with the first missing id's name if any lookup returns
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding {
	public final TitleBarBinding topRow;
	public final LinearItemBinding bottomRow;
	public final TextView captionText;
	private final LinearLayout root;
	private SectionBinding(LinearLayout root, TitleBarBinding topRow, LinearItemBinding bottomRow, TextView captionText) {
		this.root = root;
		this.topRow = topRow;
		this.bottomRow = bottomRow;
		this.captionText = captionText;
	}
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * Inflation uses the parent only for layout params; the caller's flag decides whether addView
	 * runs, which requires a non-null parent.
	 */
	public static SectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.section, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	public static SectionBinding bind(View rootView) {
		int id = R.id.section_top_row;
		View topView = ViewBindings.findChildViewById(rootView, id);
		if (topView != null) {
			// The top row's nested bind runs before section_bottom_row is searched, so an
			// exception from it escapes this method ahead of later checks.
			TitleBarBinding topRow = TitleBarBinding.bind(topView);
			id = R.id.section_bottom_row;
			View bottomView = ViewBindings.findChildViewById(rootView, id);
			if (bottomView != null) {
				// Same pattern as the top row: the raw container view is discarded after its
				// nested binding is built from it.
				LinearItemBinding bottomRow = LinearItemBinding.bind(bottomView);
				id = R.id.section_caption_text;
				TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (captionText != null) {
					return new SectionBinding((LinearLayout) rootView, topRow, bottomRow, captionText);
				}
			}
		}
		// id was last set to the lookup that failed, for example section_caption_text when both
		// rows were found but the caption was not.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
