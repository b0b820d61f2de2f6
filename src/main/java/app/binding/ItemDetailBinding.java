/*
 * Binds the item_detail layout by collecting its RelativeLayout root, plain child views, and four
 * included sub-layouts that are each wrapped in their own binding type. inflate delegates to
 * inflateWithParent with no parent, which inflates the layout and hands the tree to bind. bind
 * walks a fixed chain of twenty-eight id lookups, header first and editUserDetail last, and builds
 * the binding only if every one succeeds. Included panels are bound the moment their container
 * view is found, so their own bind runs before later siblings are checked. The first missing id
 * aborts the chain and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.fenlavik.R;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding {
	/**
	 * Bound by CarHeaderBinding.bind from the view found under detail_header, not looked up as a
	 * plain view.
	 */
	public final CarHeaderBinding header;
	public final AppCompatImageView icon;
	public final LinearLayout firstRow;
	public final LinearLayout secondRow;
	public final LinearLayout thirdRow;
	public final LinearLayout fourthRow;
	public final LinearLayout fifthRow;
	public final LinearLayout sixthRow;
	public final NestedScrollView scrollView;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView dateText;
	public final TextView timeText;
	public final TextView priceText;
	public final TextView totalText;
	public final TextView statusText;
	public final TextView codeText;
	public final TextView nameText;
	public final TextView addressText;
	public final TextView phoneText;
	public final View divider;
	public final View spacer;
	/**
	 * counterPanel, badgePanel and footerPanel are nested bindings over included layouts; each
	 * wraps the view found at its container id and is created inside bind before the lookups that
	 * follow it.
	 */
	public final DetailsBinding counterPanel;
	public final ConstraintItemBinding2 badgePanel;
	public final ConstraintTwoTextBinding footerPanel;
	/**
	 * The last three fields come from camel-case ids, unlike the detail_ prefix used by the rest,
	 * and are the final three checks in bind.
	 */
	public final TextView mTxtManageBooking;
	public final TextView mTxtBackToHome;
	public final TextView mTxtEditUserDetail;
	/**
	 * Set from the root view passed to bind and cast to RelativeLayout, so any other root type
	 * fails with a ClassCastException there.
	 */
	private final RelativeLayout root;
	private ItemDetailBinding(RelativeLayout root, CarHeaderBinding header, AppCompatImageView icon,
			LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow,
			LinearLayout fifthRow, LinearLayout sixthRow, NestedScrollView scrollView, TextView titleText, TextView subtitleText,
			TextView dateText, TextView timeText, TextView priceText, TextView totalText, TextView statusText,
			TextView codeText, TextView nameText, TextView addressText, TextView phoneText, View divider, View spacer,
			DetailsBinding counterPanel, ConstraintItemBinding2 badgePanel, ConstraintTwoTextBinding footerPanel,
			TextView mTxtManageBooking, TextView mTxtBackToHome, TextView mTxtEditUserDetail) {
		this.root = root;
		this.header = header;
		this.icon = icon;
		this.firstRow = firstRow;
		this.secondRow = secondRow;
		this.thirdRow = thirdRow;
		this.fourthRow = fourthRow;
		this.fifthRow = fifthRow;
		this.sixthRow = sixthRow;
		this.scrollView = scrollView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.dateText = dateText;
		this.timeText = timeText;
		this.priceText = priceText;
		this.totalText = totalText;
		this.statusText = statusText;
		this.codeText = codeText;
		this.nameText = nameText;
		this.addressText = addressText;
		this.phoneText = phoneText;
		this.divider = divider;
		this.spacer = spacer;
		this.counterPanel = counterPanel;
		this.badgePanel = badgePanel;
		this.footerPanel = footerPanel;
		this.mTxtManageBooking = mTxtManageBooking;
		this.mTxtBackToHome = mTxtBackToHome;
		this.mTxtEditUserDetail = mTxtEditUserDetail;
	}
	public RelativeLayout getRoot() {
		return root;
	}
	/**
	 * Passing a null parent with no attach means the root gets no layout params from a parent, and
	 * the caller is left to add it to a hierarchy.
	 */
	public static ItemDetailBinding inflate(LayoutInflater inflater) {
		return inflateWithParent(inflater, null, false);
	}
	public static ItemDetailBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToParent is always false at inflate time so the view is added only by the explicit
		// addView below; a true flag with a null parent fails at addView.
		View root = inflater.inflate(R.layout.item_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	/**
	 * Lookup order is the order of the ifs below and decides which id is reported when several are
	 * missing; for example, if both detail_icon and detail_spacer are absent the message names
	 * detail_icon, because the chain stops at the second check.
	 */
	public static ItemDetailBinding bind(View rootView) {
		int id = R.id.detail_header;
		// The header container is fetched as a plain View because only its nested binding, not the
		// container itself, is stored.
		View headerView = ViewBindings.findChildViewById(rootView, id);
		if (headerView != null) {
			// Runs before detail_icon is checked, so an exception from the nested bind propagates
			// out of this method before any later lookup.
			CarHeaderBinding header = CarHeaderBinding.bind(headerView);
			id = R.id.detail_icon;
			AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
			if (icon != null) {
				id = R.id.detail_first_row;
				LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
				if (firstRow != null) {
					id = R.id.detail_second_row;
					LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
					if (secondRow != null) {
						id = R.id.detail_third_row;
						LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
						if (thirdRow != null) {
							id = R.id.detail_fourth_row;
							LinearLayout fourthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
							if (fourthRow != null) {
								id = R.id.detail_fifth_row;
								LinearLayout fifthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
								if (fifthRow != null) {
									id = R.id.detail_sixth_row;
									LinearLayout sixthRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
									if (sixthRow != null) {
										id = R.id.detail_scroll_view;
										NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
										if (scrollView != null) {
											id = R.id.detail_title_text;
											TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (titleText != null) {
												id = R.id.detail_subtitle_text;
												TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (subtitleText != null) {
													id = R.id.detail_date_text;
													TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
													if (dateText != null) {
														id = R.id.detail_time_text;
														TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
														if (timeText != null) {
															id = R.id.detail_price_text;
															TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
															if (priceText != null) {
																id = R.id.detail_total_text;
																TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
																if (totalText != null) {
																	id = R.id.detail_status_text;
																	TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
																	if (statusText != null) {
																		id = R.id.detail_code_text;
																		TextView codeText = (TextView) ViewBindings.findChildViewById(rootView, id);
																		if (codeText != null) {
																			id = R.id.detail_name_text;
																			TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
																			if (nameText != null) {
																				id = R.id.detail_address_text;
																				TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
																				if (addressText != null) {
																					id = R.id.detail_phone_text;
																					TextView phoneText = (TextView) ViewBindings.findChildViewById(rootView, id);
																					if (phoneText != null) {
																						id = R.id.detail_divider;
																						View divider = ViewBindings.findChildViewById(rootView, id);
																						if (divider != null) {
																							id = R.id.detail_spacer;
																							View spacer = ViewBindings.findChildViewById(rootView, id);
																							if (spacer != null) {
																								id = R.id.detail_counter_panel;
																								// counterView, badgeView and footerView follow the
																								// same pattern as the header: a null container ends
																								// the chain here, otherwise the nested bind runs
																								// immediately and its result replaces the raw view.
																								View counterView = ViewBindings.findChildViewById(rootView, id);
																								if (counterView != null) {
																									DetailsBinding counterPanel = DetailsBinding.bind(counterView);
																									id = R.id.detail_badge_panel;
																									View badgeView = ViewBindings.findChildViewById(rootView, id);
																									if (badgeView != null) {
																										ConstraintItemBinding2 badgePanel = ConstraintItemBinding2.bind(badgeView);
																										id = R.id.detail_footer_panel;
																										View footerView = ViewBindings.findChildViewById(rootView, id);
																										if (footerView != null) {
																											ConstraintTwoTextBinding footerPanel = ConstraintTwoTextBinding.bind(footerView);
																											// id keeps being reassigned so the failure path
																											// below can name whichever of these last three
																											// lookups returned null.
																											id = R.id.manageBooking;
																											TextView mTxtManageBooking = (TextView) ViewBindings.findChildViewById(rootView, id);
																											if (mTxtManageBooking != null) {
																												id = R.id.backToHome;
																												TextView mTxtBackToHome = (TextView) ViewBindings.findChildViewById(rootView, id);
																												if (mTxtBackToHome != null) {
																													id = R.id.editUserDetail;
																													TextView mTxtEditUserDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
																													if (mTxtEditUserDetail != null) {
																														// Reached only when all twenty-eight lookups
																														// returned non-null; the constructor argument order
																														// must match its parameter list, since many
																														// neighbouring parameters share the TextView or
																														// LinearLayout type and a swap would still compile.
																														return new ItemDetailBinding((RelativeLayout) rootView, header, icon, firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow, scrollView, titleText, subtitleText, dateText, timeText, priceText, totalText, statusText, codeText, nameText, addressText, phoneText, divider, spacer, counterPanel, badgePanel, footerPanel,
																																mTxtManageBooking, mTxtBackToHome, mTxtEditUserDetail);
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
		// Reached through any failed null check; id holds the resource that failed, and
		// getResourceName turns it into a readable name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
