/*
 * Binds a list of Customer objects to rows of the customer_row2 layout, filling names, ids,
 * status, debt, goal progress and action buttons from each customer's DynamicDetails slots and
 * from AppHash settings. The constructor loads customer thumbnails from storage into a map keyed
 * by file name, then sorts the list. Every notifyDataSetChanged call re-sorts through the chosen
 * CustomersSorter and then moves the customer currently being visited, as reported by the
 * IStatusObserver, to the top. getView casts its Context to CustomersActivity to read sync-edit
 * state and call back into it, and routes taps to calls, email, media, the detail screen and
 * expandable option panels.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomersSorter;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Interfaces.IStatusObserver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.adapters.ACustomerListAdapter;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerListAdapter2 extends ACustomerListAdapter implements
		OnClickListener, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String sf_Space = " ";

	private List<Customer> listCustomer;

	private static final int sf_FirstIndex = 0;

	private Context context;

	/**
	 * Eight values give an x and y radius of 5 for each of the four corners of the RoundRectShape
	 * drawables built in the constructor.
	 */
	private final float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5,
			5 };
	private String redColor = "#FF0000";
	private String greenColor = "#00FF00";
	private ShapeDrawable pgDrawable_green;
	private ShapeDrawable pgDrawable_red;
	private IStatusObserver m_StatusObserver;

	/**
	 * Built with the pattern "#,###,##0", so amounts get grouping commas and no decimals;
	 * 1234567.8 is shown as "1,234,568".
	 */
	private NumberFormat m_Formatter;

	/**
	 * Customer thumbnails keyed by the part of each file name before its first dot; filled once by
	 * loadPictures.
	 */
	private Map<String, Bitmap> m_Pictures;
	private Bitmap m_DefaultPicture;
	private CustomersSorter m_SelectedCustomersSorter = null;

	/**
	 * Row positions whose extra options panel is expanded; toggled by the more-options button and
	 * emptied by clearMoreOptionsPositions.
	 */
	private Set<Integer> m_MoreOptionsPositions;
	private static final char sf_Dot = '.';


	public CustomerListAdapter2(final Context _Context,
			IStatusObserver statusObserver, List<Customer> items,
			CustomersSorter selectedCustomersSorter) {
		context = _Context;
		listCustomer = items;
		// Needs context already set, because loadPictures decodes the default picture from its
		// resources.
		loadPictures();
		m_SelectedCustomersSorter = selectedCustomersSorter;
		m_StatusObserver = statusObserver;
		m_MoreOptionsPositions = new HashSet<Integer>();
		m_Formatter = new DecimalFormat("#,###,##0");
		this.pgDrawable_green = new ShapeDrawable(new RoundRectShape(
				roundedCorners, null, null));
		this.pgDrawable_green.getPaint()
				.setColor(Color.parseColor(greenColor));
		this.pgDrawable_red = new ShapeDrawable(new RoundRectShape(
				roundedCorners, null, null));
		this.pgDrawable_red.getPaint().setColor(Color.parseColor(redColor));
		// Runs last so the sorter and status observer assigned above are in place when the first
		// ordering and visited-customer lift happen.
		sort();
	}

	/**
	 * Reads every file in the Pictures/Systems folder under the app storage root. A file named
	 * "123.png" is stored under key "123"; names with no dot, or starting with a dot, are skipped.
	 * Any exception, including a null listing when the folder is missing, ends the loop and keeps
	 * whatever was loaded so far. The default picture is decoded after the try block, so it is set
	 * even then.
	 */
	private void loadPictures() {
		
		File m_CustomerImages = new File(AppStoragePaths.rootFolder() + "Pictures/Systems/");
		File[] dirFiles = m_CustomerImages.listFiles();
		
		m_Pictures = new HashMap<String, Bitmap>();
		try {
			for (File file : dirFiles) {
				if (file.getName().indexOf(sf_Dot) > 0) {
					String customerId = file.getName().substring(sf_FirstIndex,
							file.getName().indexOf(sf_Dot));
					Bitmap customerPicture = AppUtils.loadThumbnail(file.getPath());
					m_Pictures.put(customerId, customerPicture);
				}
			}
		} catch (Exception e) {
		}

		m_DefaultPicture = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_contact_picture);
	}

	/**
	 * Shows the cached thumbnail for customerId, or the default picture when the id is empty, not
	 * in the map, or the lookup throws.
	 */
	private void tryLoadPicture(String customerId, ImageView pictureImageView) {
		try {
			if (!AppUtils.isEmpty3(customerId)
					&& m_Pictures.containsKey(customerId)) {
				pictureImageView.setImageBitmap(m_Pictures.get(customerId));
				return;
			}
		} catch (Exception e) {
		}
		pictureImageView.setImageBitmap(m_DefaultPicture);
	}

	public int getCount() {
		return listCustomer.size();
	}

	public Object getItem(int position) {
		return listCustomer.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled, so every branch below sets visibility explicitly in both directions; a
	 * view left untouched would keep the state of the customer it showed before.
	 */
	public View getView(final int i_Position, View convertView, ViewGroup parent) {
		final Customer entry = listCustomer.get(i_Position);

		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.customer_row2, null);
		}

		if (AppHash.Instance().IsCocaCola) {
			row.findViewById(R.id.checkboxLayout).setVisibility(View.GONE);

		} else {

			if (((CustomersActivity)context).IsInSyncEditMode)
			{
				CheckBox chk = ((CheckBox)row.findViewById(R.id.checkbox));
				// Clears the previous listener before setChecked so that checking a recycled row
				// does not fire ClickSyncMode for the customer it showed before or for this entry.
				chk.setOnCheckedChangeListener(null);
				if (((CustomersActivity)context).SyncEditCustList.contains(entry.getId()))
					chk.setChecked(true);
				else
					chk.setChecked(false);
				row.findViewById(R.id.checkboxLayout).setVisibility(View.VISIBLE);
				chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						((CustomersActivity)context).ClickSyncMode(entry);
					}

				});
			}
			else
				row.findViewById(R.id.checkboxLayout).setVisibility(View.GONE);
		}
				
		try {
			// Slot 0 of DynamicDetails is the picture key; if the list is empty, get(0) throws and
			// the catch falls back to the default contact drawable.
			tryLoadPicture(entry.getExtraDetails().DynamicDetails.get(0),
					(ImageView) row.findViewById(R.id.PictureImageView));

		} catch (Exception e) {
			((ImageView) row.findViewById(R.id.PictureImageView))
			.setImageResource(R.drawable.ic_contact_picture);
		}
		TextView buffTV = (TextView) row.findViewById(R.id.cust_name);
		// A name made of a single space marks a customer with no name, and that row hides the name
		// view.
		if (!entry.getName().equals(sf_Space)) {
			buffTV.setVisibility(View.VISIBLE);
			buffTV.setText(entry.getName());
		} else {
			buffTV.setVisibility(View.GONE);
		}

		buffTV = (TextView) row.findViewById(R.id.cust_id_out);

		if (AppHash.Instance().IsCocaCola) {
			if (!entry.getName().equals(sf_Space)) {
				buffTV.setVisibility(View.VISIBLE);
				// Shows only the text before the first underscore, so id "A12_3" is shown as
				// "A12".
				buffTV.setText(entry.getId().split("_")[0]);
			} else {
				buffTV.setVisibility(View.GONE);
			}
						
		} else {

			// customer number
			if (entry.getExtraDetails().DynamicDetails.size() > 20
					&& !AppUtils.isEmpty3(entry.getExtraDetails().DynamicDetails
									.get(20))) {
				buffTV.setVisibility(View.VISIBLE);
				buffTV.setText(entry.getExtraDetails().DynamicDetails
						.get(20));
			} else {
				buffTV.setVisibility(View.GONE);
			}
		}

		buffTV = (TextView) row.findViewById(R.id.Description);
		try {
			// Slot 17 is the description; the surrounding try leaves the view unchanged if reading
			// it throws.
			if (entry.getExtraDetails().DynamicDetails.size() > 17
					&& !AppUtils.isEmpty3(entry.getExtraDetails().DynamicDetails
									.get(17))) {

				buffTV.setVisibility(View.VISIBLE);
				buffTV.setText(entry.getExtraDetails().DynamicDetails
						.get(17));
			} else {
				buffTV.setVisibility(View.GONE);

			}
		} catch (Exception e) {

		}

		buffTV = (TextView) row.findViewById(R.id.cust_type);
		// Slot 4 is trimmed only for the emptiness test; the shown text keeps the raw value after
		// the CustomerStatus label.
		if (entry.getExtraDetails().DynamicDetails.size() > 4
				&& !entry.getExtraDetails().DynamicDetails
						.get(4).trim()
						.equals("")) {
			buffTV.setVisibility(View.VISIBLE);
			buffTV.setText(context.getResources().getString(
					R.string.CustomerStatus)
					+ " "
					+ entry.getExtraDetails().DynamicDetails
							.get(4));
		} else {
			buffTV.setVisibility(View.GONE);
		}

		ImageButton buffIB = (ImageButton) row
				.findViewById(R.id.NavigateButton);
		handleNavigation(buffIB, entry, (Activity) context); // This method is
																// located in
																// ACustomerListAdapter

		buffIB = (ImageButton) row.findViewById(R.id.onlineIcon);
		// The online icon turns INVISIBLE rather than GONE, so the row keeps its space and its
		// layout stays aligned.
		if (entry.getExtraDetails().DynamicDetails
				.size() > 3
				&& entry.getExtraDetails().DynamicDetails.get(
						3).equals("1")) {
			buffIB.setVisibility(View.VISIBLE);
		} else {
			buffIB.setVisibility(View.INVISIBLE);
		}

		buffIB = (ImageButton) row.findViewById(R.id.CollectionButton);
		// Slot 5 set to exactly "1" shows the collection button; any other value or a shorter list
		// hides it.
		if (entry.getExtraDetails().DynamicDetails.size() > 5
				&& entry.getExtraDetails().DynamicDetails.get(5).equals("1")) {
			buffIB.setVisibility(View.VISIBLE);
		} else {
			buffIB.setVisibility(View.GONE);
		}

		int color = getCustomerColor(context, entry);
		// ColorCust picks the same debt view as the block below, so the color lands on whichever
		// debt view ends up visible.
		ColorCust(row, color);

		TextView buffTV1;
		buffTV1 = ((TextView) row.findViewById(R.id.address));
		// When the AppHash message option is on and the customer has a non-empty message, the
		// address line shows that message instead of the address.
		buffTV1.setText(AppHash.Instance().IsShowCustomerMessageInCustomersScreen && !AppUtils.isEmpty3(entry.getMessage()) ? entry.getMessage() : entry.getAddress());

		TextView buffTV2;

		// View type 2 moves the debt amount to DebtTextView3 and hides DebtTextView2; every other
		// type writes to DebtTextView2.
		if (AppHash.Instance().CustomerViewType == 2) {
			buffTV2 = (TextView) row.findViewById(R.id.DebtTextView3);
			buffTV2.setVisibility(View.VISIBLE);
			((TextView) row.findViewById(R.id.DebtTextView2))
					.setVisibility(View.GONE);
		} else {
			buffTV2 = (TextView) row.findViewById(R.id.DebtTextView2);
		}

		SpannableString content = new SpannableString(
				m_Formatter.format(entry.getDebt()));
		// The underline marks the amount as tappable; tapping it opens the financial tab through
		// showFinancialScreen.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		buffTV2.setText(content);

		final TextView buffTVFinal = buffTV2;
		buffTVFinal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				showFinancialScreen(context, entry);
			}
		});

		row.findViewById(R.id.CallButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (entry.getPhone() != null
									&& !entry.getPhone().equals("")) {
								// ACTION_CALL needs the platform call permission, and a refused
								// start throws, so the catch below turns that into a toast.
								Intent callIntent = new Intent(
										Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:"
										+ entry.getPhone()));
								context.startActivity(callIntent);
							} else {
								AppUtils.showToastMessage(context,
										"Missing Phone Number", 100);
							}
						} catch (Exception ex) {
							AppUtils.showToastMessage(context, "Cannot make a call", 100);

						}
					}
				});

		row.findViewById(R.id.SendEmailButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Looks the customer up by id through the IDOut field. Mail is offered
							// only when exactly one record matches; an empty address throws to
							// reach the toast, while zero or several matches do nothing.
							List<String[]> custStr1 = Customer
									.loadDetails(entry.getId(),
											Customer.CustomerField.IDOut);
							if (custStr1.size() == 1) {
								String[] custStr = custStr1.get(0);
								String strMail = custStr[Customer.CustomerField
										.indexOf(Customer.CustomerField.Email)];
								if (strMail.equals("")) {
									throw new Exception();
								}
								Intent i = new Intent(Intent.ACTION_SEND);
								i.setType("text/plain");
								i.putExtra(android.content.Intent.EXTRA_EMAIL,
										new String[] { strMail });

								context.startActivity(Intent.createChooser(i,
										"Send mail..."));
							}
						} catch (Exception ex) {
							AppUtils.showToastMessage(context, "Missing Email Address",
									100);

						}
					}
				});

		ImageButton m_MediaButton = (ImageButton) row
				.findViewById(R.id.MediaButton);

		if (entry.HasMedia) {
			m_MediaButton.setVisibility(View.VISIBLE);

			m_MediaButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomerMediaActivity.launch(context,
							entry.getId(), entry.getName(),
							CustomerMediaActivity.MediaScreenMode.CUSTOMER_MEDIA);
				}
			});
		} else {
			m_MediaButton.setVisibility(View.GONE);
		}

		ImageView isPerformedActivityTodayImageView = (ImageView) row
				.findViewById(R.id.isPerformedActivityTodayImageView);
		ImageView isCanceledVisitTodayImageView = (ImageView) row
				.findViewById(R.id.isCanceledVisitTodayImageView);

		// A pending activity shows the canceled-visit icon and always hides the performed icon,
		// whatever isActiveInPeriod returns.
		if (entry.hasPendingActivity()) {
			isCanceledVisitTodayImageView.setVisibility(View.VISIBLE);
			isPerformedActivityTodayImageView.setVisibility(View.GONE);
		} else {
			isPerformedActivityTodayImageView
					.setVisibility(entry.isActiveInPeriod() ? View.VISIBLE
							: View.GONE);
			isCanceledVisitTodayImageView.setVisibility(View.GONE);
		}

		// The goals layout is only ever hidden here; no branch in this method makes it visible
		// again.
		if (AppHash.Instance().CustomerViewType == 2
				|| AppHash.Instance().IsHideCustomersGoals)
			row.findViewById(R.id.ProgressLayout).setVisibility(View.INVISIBLE);

		TextView visittime_txt = (TextView) row
				.findViewById(R.id.VisitTimeLayout);

		if (AppHash.Instance().IsShowCustomCustLstVisitTime) {
			if (entry.getNote().equals("")) {
				visittime_txt.setVisibility(View.GONE);
			} else {
				visittime_txt.setVisibility(View.VISIBLE);
				// Shows note and extra note joined by a dash, for example "09:00-10:00", when the
				// note is not empty.
				visittime_txt.setText(entry.getNote().trim() + "-"
						+ entry.getExtraNote().trim());
			}
		} else {
			visittime_txt.setVisibility(View.GONE);
		}

		TextProgressBar progTV = (TextProgressBar) row
				.findViewById(R.id.progressbar_horizontal_green);
		TextProgressBar progTV_inv = (TextProgressBar) row
				.findViewById(R.id.progressbar_horizontal_red);

		// index 1 holds the total amount, index 2 the target
		try {
			// Slot 1 is the achieved amount and slot 2 the target. Percent is integer math:
			// achieved 45 with target 60 gives 4500 / 60 = 75, shown as "75% [45/60]". A target of
			// 0 leaves the percent at 0 and skips the division.
			int targetAmount = Integer
					.parseInt(entry
							.getExtraDetails().DynamicDetails.get(2));
			int totalAmount = 0;
			if (targetAmount != 0)
				totalAmount = Integer
						.parseInt(entry
								.getExtraDetails().DynamicDetails
								.get(1)) * 100 / targetAmount;
			progTV.setProgress(totalAmount);
			progTV_inv.setProgress(totalAmount);
			String message = totalAmount
					+ "%"
					+ String.format(
							" [%s/%s]",
							m_Formatter.format(Double.parseDouble(entry
									.getExtraDetails().DynamicDetails
									.get(1))),
									m_Formatter.format(Double.parseDouble(entry
											.getExtraDetails().DynamicDetails
											.get(2))));
			progTV.setText(message);
			progTV.setTextColor(Color.WHITE);
			progTV.setTextBold();
			progTV_inv.setText(message);
			progTV_inv.setTextColor(Color.WHITE);
			progTV_inv.setTextBold();

			// The red bar stays visible only while achieved is below target, for example 45
			// against 60; at or above target it turns invisible and only the green bar shows.
			if (Integer.parseInt(entry
					.getExtraDetails().DynamicDetails
					.get(1)) < Integer
					.parseInt(entry
							.getExtraDetails().DynamicDetails.get(2))) {
				progTV_inv.setVisibility(View.VISIBLE);
			} else {
				progTV_inv.setVisibility(View.INVISIBLE);
			}

		} catch (Exception ex) {
			progTV_inv.setVisibility(View.VISIBLE);
			progTV_inv.setProgress(0);
			progTV_inv.setText("");
		}

		ImageView isMessageActivity = (ImageView) row
				.findViewById(R.id.message_icon);
		isMessageActivity
				.setVisibility(entry.getMessageId() == 100 ? View.VISIBLE
						: View.GONE);

		treatMoreOptionsMode(i_Position, row);

		return row;
	}

	/**
	 * Does nothing unless the AppHash more-options setting is on. Each tap toggles this row's
	 * position in m_MoreOptionsPositions and calls notifyDataSetChanged, which re-sorts and
	 * rebinds the rows, so the panel and its expand or collapse arrow are redrawn from the set.
	 * The state follows positions, not customers.
	 */
	private void treatMoreOptionsMode(final int i_Position, View row) {
		if (AppHash.Instance().IsAssistCustomerListItemMoreOptions) {
			ImageButton moreOptionsButton = (ImageButton) row.findViewById(R.id.MoreOptionsButton);
			moreOptionsButton.setVisibility(View.VISIBLE);
			moreOptionsButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (m_MoreOptionsPositions.contains(i_Position))
								m_MoreOptionsPositions.remove(i_Position);
							else
								m_MoreOptionsPositions.add(i_Position);

							notifyDataSetChanged();
						}
					});

			LinearLayout moreOptionsLinearLayout = (LinearLayout) row
					.findViewById(R.id.MoreOptionsLinearLayout);
			moreOptionsLinearLayout
					.setVisibility(m_MoreOptionsPositions.contains(i_Position) ? View.VISIBLE
							: View.GONE);

			moreOptionsButton
					.setImageResource(m_MoreOptionsPositions.contains(i_Position) ? R.drawable.collapse_arrow_48
							: R.drawable.expand_arrow_48);
		}
	}

	/**
	 * Opens CustomerDetailTabActivity on tab index "4", passed as a string, with the customer's id
	 * and name and MessageId "0". It uses request code 1000, so context must be an Activity for
	 * the cast to succeed.
	 */
	private void showFinancialScreen(Context context, Customer entry) {
		Intent showCustomerDetailTabActivity = new Intent(context,
				CustomerDetailTabActivity.class);

		showCustomerDetailTabActivity
				.putExtra("CustomerId",
						entry.getId());
		showCustomerDetailTabActivity.putExtra(
				"CustomerName", entry.getName());
		showCustomerDetailTabActivity.putExtra(
				"MessageId", "0");
		showCustomerDetailTabActivity.putExtra(
				"TABINX",
				new Integer(4).toString());
		((Activity) context).startActivityForResult(
				showCustomerDetailTabActivity, 1000);
	}

	@Override
	public void onClick(View v) {
		// Expects the tapped view's tag to hold the Customer to remove; notifyDataSetChanged then
		// re-sorts and redraws the list without it.
		Customer cust = (Customer) v.getTag();
		listCustomer.remove(cust);
		notifyDataSetChanged();
	}

	/**
	 * Applies the customer color to the name, the address and the debt view chosen by
	 * CustomerViewType; for type 2 it also shows DebtTextView3 and hides DebtTextView2.
	 */
	private void ColorCust(View row, int color) {

		TextView TV = (TextView) row.findViewById(R.id.cust_name);
		TV.setTextColor(color);

		TV = (TextView) row.findViewById(R.id.address);
		TV.setTextColor(color);

		TV = (TextView) row.findViewById(R.id.DebtTextView2);
		if (AppHash.Instance().CustomerViewType == 2) {
			TV = (TextView) row.findViewById(R.id.DebtTextView3);
			TV.setVisibility(View.VISIBLE);
			((TextView) row.findViewById(R.id.DebtTextView2))
					.setVisibility(View.GONE);
		}

		TV.setTextColor(color);
	}

	@Override
	public void notifyDataSetChanged() {
		sort();
		super.notifyDataSetChanged();
	}

	/**
	 * Sorts only lists of two or more items, and only when both a sorter and an observer exist. If
	 * the observer reports the list already sorted, it re-sorts only while sorting by visit time
	 * is off. The visited customer is lifted to the top in every case, even when no sort happens.
	 */
	private void sort() {

		if (listCustomer != null) {
			if (listCustomer.size() > 1 && m_SelectedCustomersSorter != null) {
				if (m_StatusObserver != null) {
					if (!m_StatusObserver.isCustomersListSorted()) {
						m_SelectedCustomersSorter.Sort(listCustomer,
								m_StatusObserver
										.IsAscendingOrderInCurrentSort());
					} else {
						if (!AppHash.Instance().IsSortByVisitTime) {
							m_SelectedCustomersSorter.Sort(listCustomer,
									m_StatusObserver
											.IsAscendingOrderInCurrentSort());
						}
					}
				}
			}
		}

		// moves the currently visited customer to the top
		placeVisitedCustomerOnTop();
	}

	/**
	 * Returns early when the first item already matches the visited id. Otherwise it finds the
	 * first case-insensitive match and moves it to index 0, so ["A","B","C"] with visited "c"
	 * becomes ["C","A","B"].
	 */
	private void placeVisitedCustomerOnTop() {
		if (isVisitedCustomerIdValid()) {
			if (listCustomer != null) {
				if (listCustomer.size() > 1
						&& !listCustomer.get(sf_FirstIndex).getId()
								.equalsIgnoreCase(m_StatusObserver
										.getCurrentVisitedCustomerId())) {
					Customer customer = null;
					for (Customer obj : listCustomer) {
						if (obj.getId().equalsIgnoreCase(m_StatusObserver
								.getCurrentVisitedCustomerId())) {
							customer = obj;
							break;
						}
					}
					if (customer != null) {
						listCustomer.remove(customer);
						listCustomer.add(0, customer);
					}
				}
			}
		}
	}

	/**
	 * An id that is empty, or a single space, counts as no visited customer. This check reads
	 * m_StatusObserver without testing it for null.
	 */
	private boolean isVisitedCustomerIdValid() {
		return !AppUtils.isEmpty3(m_StatusObserver
				.getCurrentVisitedCustomerId())
				&& !m_StatusObserver.getCurrentVisitedCustomerId().equals(
						sf_Space);
	}

	/**
	 * The new sorter is used on the next sort, which runs on the next notifyDataSetChanged.
	 */
	public void setSelectedCustomersSorter(
			CustomersSorter customersSorter) {
		m_SelectedCustomersSorter = customersSorter;
	}

	public CustomersSorter getSelectedCustomersSorter() {
		return m_SelectedCustomersSorter;
	}

	/**
	 * Collapses every expanded options panel once the rows are next rebound.
	 */
	public void clearMoreOptionsPositions() {
		m_MoreOptionsPositions.clear();
	}
}
