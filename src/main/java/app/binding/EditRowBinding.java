/*
 * Wraps the edit_row layout by holding typed references to its LinearLayout root and to five child
 * views that must all be present. inflate builds the view tree and passes it to bind. bind looks
 * each child up by id in a fixed order and either returns a fully populated binding or throws, so
 * a caller never receives a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class EditRowBinding {
	public final ImageView avatarView;
	public final EditText nameInput;
	public final TextView labelText;
	public final TextView hintText;
	public final TextView errorText;
	/**
	 * Exposed only through getRoot; bind casts the root view to LinearLayout, so a layout whose
	 * root is another type fails there with a ClassCastException.
	 */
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
	public LinearLayout getRoot() {
		return root;
	}
	public static EditRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The parent is passed to the inflater but attachment is always refused here, so the
		// parent can supply layout params while adding the view stays under the caller's flag;
		// with attachToParent true a null parent fails at addView.
		View root = inflater.inflate(R.layout.edit_row, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	public static EditRowBinding bind(View rootView) {
		// id is reassigned before each lookup, so when a lookup returns null the id left in the
		// variable is the view that is missing.
		int id = R.id.edit_avatar_view;
		ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (avatarView != null) {
			id = R.id.edit_name_input;
			EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
			if (nameInput != null) {
				id = R.id.edit_label_text;
				TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (labelText != null) {
					id = R.id.edit_hint_text;
					TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (hintText != null) {
						id = R.id.edit_error_text;
						TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (errorText != null) {
							return new EditRowBinding((LinearLayout) rootView, avatarView, nameInput, labelText, hintText, errorText);
						}
					}
				}
			}
		}
		// Only reached when some lookup returned null; getResourceName turns the int id into its
		// resource name for the message, e.g. a layout lacking edit_hint_text leaves id on that
		// resource after three successful lookups.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
