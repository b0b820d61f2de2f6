/*
 * Binds the settings_form layout under a LinearLayout root to eighteen required child views, among
 * them two CardViews, a FrameLayout, a Toolbar and a RadioGroup with two RadioButtons. inflate
 * calls inflateWithParent with no parent, which inflates the layout and passes the tree to bind.
 * bind walks the ids one at a time in a fixed order, each success gating the next, and returns a
 * binding only when all eighteen were found. On the first null result it stops and throws a
 * NullPointerException whose message carries that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding {
	public final TextView labelText;
	public final TextView valueText;
	public final TextView helpText;
	public final LinearLayout firstSection;
	public final LinearLayout secondSection;
	/**
	 * Every public field is final and set once by bind through the private constructor, so a
	 * binding always holds the views it found at creation.
	 */
	public final Button saveButton;
	public final CardView primaryCard;
	public final FrameLayout contentFrame;
	public final Toolbar toolbar;
	public final RadioButton optionOne;
	public final RadioButton optionTwo;
	public final RadioGroup optionGroup;
	public final TextView summaryText;
	public final TextView errorText;
	public final TextView warningText;
	public final TextView infoText;
	public final CardView secondaryCard;
	public final TextView footerText;
	/**
	 * Reached through getRoot; bind casts the root view to LinearLayout, so another root type
	 * throws a ClassCastException before a binding exists.
	 */
	private final LinearLayout root;
	private SettingsFormBinding(LinearLayout root, TextView labelText, TextView valueText, TextView helpText,
			LinearLayout firstSection, LinearLayout secondSection, Button saveButton, CardView primaryCard,
			FrameLayout contentFrame, Toolbar toolbar, RadioButton optionOne, RadioButton optionTwo,
			RadioGroup optionGroup, TextView summaryText, TextView errorText, TextView warningText, TextView infoText,
			CardView secondaryCard, TextView footerText) {
		this.root = root;
		this.labelText = labelText;
		this.valueText = valueText;
		this.helpText = helpText;
		this.firstSection = firstSection;
		this.secondSection = secondSection;
		this.saveButton = saveButton;
		this.primaryCard = primaryCard;
		this.contentFrame = contentFrame;
		this.toolbar = toolbar;
		this.optionOne = optionOne;
		this.optionTwo = optionTwo;
		this.optionGroup = optionGroup;
		this.summaryText = summaryText;
		this.errorText = errorText;
		this.warningText = warningText;
		this.infoText = infoText;
		this.secondaryCard = secondaryCard;
		this.footerText = footerText;
	}
	public LinearLayout getRoot() {
		return root;
	}
	/**
	 * No parent means no parent layout params for the root and no attachment; the caller must add
	 * the returned root to a hierarchy itself.
	 */
	public static SettingsFormBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static SettingsFormBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The inflater is always told not to attach so the explicit addView below is the only
		// attachment point; a true flag with a null parent fails there.
		View root = inflater.inflate(R.layout.settings_form, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	/**
	 * The nesting order below sets which id is reported when several are missing: the earliest in
	 * the chain wins, so a layout lacking both settings_help_text and settings_footer_text reports
	 * settings_help_text.
	 */
	public static SettingsFormBinding bind(View rootView) {
		int id = R.id.settings_label_text;
		TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (labelText != null) {
			id = R.id.settings_value_text;
			TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (valueText != null) {
				id = R.id.settings_help_text;
				TextView helpText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (helpText != null) {
					id = R.id.settings_first_section;
					LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
					if (firstSection != null) {
						id = R.id.settings_second_section;
						LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
						if (secondSection != null) {
							id = R.id.settings_save_button;
							Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
							if (saveButton != null) {
								id = R.id.settings_primary_card;
								CardView primaryCard = (CardView) ViewBindings.findChildViewById(rootView, id);
								if (primaryCard != null) {
									// contentFrame comes from the generic container id and the
									// toolbar from the generic toolbar id, not from settings_ ids,
									// so the layout must use those exact names for these two
									// views.
									id = R.id.container;
									FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
									if (contentFrame != null) {
										id = R.id.toolbar;
										Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
										if (toolbar != null) {
											// The two radio buttons are looked up before their
											// RadioGroup, so a missing button is reported even
											// when the group is also absent.
											id = R.id.settings_option_one;
											RadioButton optionOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
											if (optionOne != null) {
												id = R.id.settings_option_two;
												RadioButton optionTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
												if (optionTwo != null) {
													// Found by its own id as an ordinary child; bind
													// does not check that the two option buttons sit
													// inside this group.
													id = R.id.settings_option_group;
													RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
													if (optionGroup != null) {
														id = R.id.settings_summary_text;
														TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
														if (summaryText != null) {
															id = R.id.settings_error_text;
															TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
															if (errorText != null) {
																id = R.id.settings_warning_text;
																TextView warningText = (TextView) ViewBindings.findChildViewById(rootView, id);
																if (warningText != null) {
																	id = R.id.settings_info_text;
																	TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (infoText != null) {
																		// The second CardView is checked only after all the
																		// text views above it succeed, so its absence shows
																		// up as the seventeenth failure point in the chain.
																		id = R.id.settings_secondary_card;
																		CardView secondaryCard = (CardView) ViewBindings.findChildViewById(rootView, id);
																		if (secondaryCard != null) {
																			id = R.id.settings_footer_text;
																			TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
																			if (footerText != null) {
																				// Only reached when all eighteen lookups returned
																				// non-null; several neighbouring constructor
																				// parameters share a type, so the argument order
																				// must match the parameter list exactly or fields
																				// get swapped silently.
																				return new SettingsFormBinding((LinearLayout) rootView, labelText, valueText, helpText, firstSection, secondSection, saveButton, primaryCard, contentFrame, toolbar, optionOne, optionTwo, optionGroup, summaryText, errorText, warningText, infoText, secondaryCard, footerText);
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
								}
							}
						}
					}
				}
			}
		}
		// Each failed if falls through to this point with id holding the resource of the missing
		// view, which getResourceName converts into the name placed in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
