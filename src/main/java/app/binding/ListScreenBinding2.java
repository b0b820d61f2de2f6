/*
 * Binds the list_screen_2 layout under a ConstraintLayout root to four required children: an icon,
 * an action button, a RecyclerView and an empty-state text. inflate produces the tree and bind
 * checks the children in that order, returning a complete binding or throwing for the first absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 {
	public final ImageView iconView;
	public final Button actionButton;
	public final RecyclerView listView;
	public final TextView emptyText;
	private final ConstraintLayout root;
	private ListScreenBinding2(ConstraintLayout root, ImageView iconView, Button actionButton, RecyclerView listView,
			TextView emptyText) {
		this.root = root;
		this.iconView = iconView;
		this.actionButton = actionButton;
		this.listView = listView;
		this.emptyText = emptyText;
	}
	public ConstraintLayout getRoot() {
		return root;
	}
	public static ListScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating against the parent without attaching keeps the parent's layout params; addView
		// follows only when the flag is true, and that path needs a non-null parent.
		View root = inflater.inflate(R.layout.list_screen_2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	/**
	 * The views are looked up among rootView's children, and each null check gates the next
	 * lookup, so a missing list_icon stops bind before the button is searched.
	 */
	public static ListScreenBinding2 bind(View rootView) {
		int id = R.id.list_icon;
		ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (iconView != null) {
			id = R.id.list_action_button;
			Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
			if (actionButton != null) {
				id = R.id.list_view;
				RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
				if (listView != null) {
					id = R.id.list_empty_text;
					TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (emptyText != null) {
						// Only reached with all four views found; the root is cast to
						// ConstraintLayout, so a layout with another root type fails here.
						return new ListScreenBinding2((ConstraintLayout) rootView, iconView, actionButton, listView, emptyText);
					}
				}
			}
		}
		// id still holds the last lookup attempted, the one that came back null, so the message
		// names exactly that resource.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
