package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.LayoutIds;
import app.ResourceIds;
import util.ViewFinder;

/**
 * Binding for an editable row with avatar, name input and label, hint and error texts.
 */
public final class EditRowBinding {
	public final ImageView avatarView;
	public final EditText nameInput;
	public final TextView labelText;
	public final TextView hintText;
	public final TextView errorText;
	private final LinearLayout root;
	private EditRowBinding(LinearLayout root, ImageView avatarView, EditText nameInput, TextView labelText,
			TextView hintText, TextView errorText) {
		this.root = root;
		this.avatarView = avatarView;
		this.nameInput = nameInput;
		this.labelText = labelText;
		this.hintText = hintText;
		this.errorText = errorText;
	}
	public LinearLayout getRootView() {
		return root;
	}
	/**
	 * Inflates unattached and adds the root to the parent only when asked; attachToParent true
	 * with a null parent throws.
	 */
	public static EditRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.edit_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	/**
	 * Each id is set before its lookup so that, on the first null, the exception names the view
	 * that is absent.
	 */
	public static EditRowBinding bind(View rootView) {
		int id = ResourceIds.edit_avatar_view;
		ImageView avatarView = (ImageView) ViewFinder.findChildView(rootView, id);
		if (avatarView != null) {
			id = ResourceIds.edit_name_input;
			EditText nameInput = (EditText) ViewFinder.findChildView(rootView, id);
			if (nameInput != null) {
				id = ResourceIds.edit_label_text;
				TextView labelText = (TextView) ViewFinder.findChildView(rootView, id);
				if (labelText != null) {
					id = ResourceIds.edit_hint_text;
					TextView hintText = (TextView) ViewFinder.findChildView(rootView, id);
					if (hintText != null) {
						id = ResourceIds.edit_error_text;
						TextView errorText = (TextView) ViewFinder.findChildView(rootView, id);
						if (errorText != null) {
							// The cast requires the layout root to be a LinearLayout.
							return new EditRowBinding((LinearLayout) rootView, avatarView, nameInput, labelText, hintText, errorText);
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName gives a readable id name for
		// the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
