/*
 * Binds a list of customers to list rows, one reused row view per customer, and keeps the list
 * ordered. The constructor and every notifyDataSetChanged run sort, which applies the selected
 * sorter as the status observer allows and then moves the currently visited customer to the top.
 * getView resets each part of a recycled row from the customer and from global flags in AppHash,
 * and wires buttons that open calls, mail, messages, media and the financial tab. Expanded "more
 * options" rows are remembered by list position in a shared set that clicks toggle and
 * clearMoreOptionsPositions empties.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomersSorter;
import com.jalvavio.Interfaces.IStatusObserver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.ACustomerListAdapter;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomerListAdapter extends ACustomerListAdapter implements
		View.OnClickListener, Serializable
{

	private static final long serialVersionUID = 1L;

	private List<Customer> listCustomer;
	private Context context;

	private static final int sf_FirstIndex = 0;

	private static final String sf_Space = " ";

	private NumberFormat m_Formatter;

	private ShapeDrawable pgDrawable_green, pgDrawable_red;
	/**
	 * Eight radii, an x and y pair for each of the four corners, give both progress shapes equal
	 * 5-pixel rounding.
	 */
	private final float[] roundedCorners = new float[]
	{ 5, 5, 5, 5, 5, 5, 5, 5 };

	private String redColor = "#FF0000";
	private String greenColor = "#00FF00";
	private IStatusObserver m_StatusObserver;

	
	private CustomersSorter m_SelectedCustomersSorter;
	/**
	 * Holds list positions, not customers, whose extra options panel is expanded; since sort can
	 * reorder the list, an expanded state stays with the position.
	 */
	private Set<Integer> m_MoreOptionsPositions;

	public CustomerListAdapter(Context activityContext,
			IStatusObserver statusObserver,
			List<Customer> listCustomer, CustomersSorter selectedCustomersSorter)
	{
		this.context = activityContext;
		this.listCustomer = listCustomer;
		m_SelectedCustomersSorter = selectedCustomersSorter;
		m_StatusObserver = statusObserver;

		m_MoreOptionsPositions = new HashSet<Integer>();

		// Groups thousands and always shows two decimals, so a debt of 1234.5 prints as
		// "1,234.50".
		m_Formatter = new DecimalFormat("#,###,##0.00");

		initDrawFigures();
		// Sorting here means the first draw already shows the ordered list with the visited
		// customer first.
		sort();
	}

	private void initDrawFigures()
	{
		pgDrawable_green = new ShapeDrawable(new RoundRectShape(roundedCorners,
				null, null));
		pgDrawable_green.getPaint().setColor(Color.parseColor(greenColor));

		pgDrawable_red = new ShapeDrawable(new RoundRectShape(roundedCorners,
				null, null));
		pgDrawable_red.getPaint().setColor(Color.parseColor(redColor));
	}

	public int getCount()
	{
		return listCustomer.size();
	}

	public Object getItem(int position)
	{
		return listCustomer.get(position);
	}

	public long getItemId(int position)
	{
		// The row id is just the position, so ids change whenever sort reorders the list.
		return position;
	}

	@Override
	public View getView(final int i_Position, View convertView, ViewGroup parent)
	{
		final Customer entry = listCustomer.get(i_Position);

		View vi = convertView;
		// A recycled row still shows the previous customer's data, which is why every widget below
		// is set on both branches of each condition.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.customer_row, null);
		}
		
		// The context must be a CustomersActivity here, and an Activity for navigation and the
		// financial screen; any other context makes these casts throw.
		if(((CustomersActivity)context).IsInSyncEditMode)
		{
			
			CheckBox checkBox = (CheckBox) vi.findViewById(R.id.checkbox);
			// The old listener is removed before setChecked, or restoring the state of a recycled
			// checkbox would fire ClickSyncMode for the customer the row showed before.
			checkBox.setOnCheckedChangeListener(null);
			
			if (((CustomersActivity) context).SyncEditCustList.contains(entry
					.getId()))
				checkBox.setChecked(true);
			else
				checkBox.setChecked(false);
			
			vi.findViewById(R.id.checkboxLayout).setVisibility(View.VISIBLE);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					((CustomersActivity) context).ClickSyncMode(entry);
					
				}
			});
			
			
		}
		else
		{
			vi.findViewById(R.id.checkboxLayout).setVisibility(View.GONE);
		}
		vi.findViewById(R.id.TimeLyout).setVisibility(View.GONE);
		

		TextView name = (TextView) vi.findViewById(R.id.cust_name);
		name.setText(entry.getName() + (AppHash.Instance().IsShowCustomerCodeAtCustomerList ? sf_Space + "[\u200e" + entry.getId() + "]"  : ""));

		ColorCust(vi, getCustomerColor(context, entry));

		TextView address = (TextView) vi.findViewById(R.id.address);
		// The message replaces the address only when the flag is on and the message is not empty
		// by isEmpty3; otherwise the address shows.
		address.setText((AppHash.Instance().IsShowCustomerMessageInCustomersScreen 
				&& !AppUtils.isEmpty3(entry.getMessage()))
				? entry.getMessage()
				: entry.getAddress());

		TextView phone = (TextView) vi.findViewById(R.id.phone);

		if (entry.getPhone().trim().equals(""))
		{
			phone.setVisibility(TextView.GONE);
		}
		else
		{
			phone.setVisibility(TextView.VISIBLE);
			phone.setText(entry.getPhone());
		}

		ImageButton navigateButton = (ImageButton) vi.findViewById(R.id.NavigateButton);
		handleNavigation(navigateButton, entry, (Activity)context);

		TextView note = (TextView) vi.findViewById(R.id.note);
		note.setText(entry.getNote());

		// A goal that is met shows the green label and hides the red one: progress 80 with goal 80
		// prints "80% / 80%" in green, while progress 50 with goal 80 takes the else branch and
		// prints "50% / 80%" in red.
		if (entry.getProgress() >= entry.getGoal())
		{
			TextView progressGreen = (TextView) vi
					.findViewById(R.id.progress_green);
			progressGreen.setVisibility(View.VISIBLE);
			progressGreen.setText(entry.getProgress() + "% / "
					+ entry.getGoal() + "%");
			TextView progressRed = (TextView) vi.findViewById(R.id.progress_red);
			progressRed.setVisibility(View.INVISIBLE);
		}
		else
		{
			TextView progressGreen = (TextView) vi
					.findViewById(R.id.progress_green);
			progressGreen.setVisibility(View.INVISIBLE);
			TextView progressRed = (TextView) vi.findViewById(R.id.progress_red);
			progressRed.setVisibility(View.VISIBLE);
			progressRed.setText(entry.getProgress() + "% / "
					+ entry.getGoal() + "%");
		}

		ImageView ImportantMessage = (ImageView) vi.findViewById(R.id.message_icon);
		ImportantMessage.setVisibility(View.VISIBLE);
		Drawable drawable;
		// Message ids 1, 2 and 100 each pick an icon; any other id sets a blank image and hides
		// the view.
		if (entry.getMessageId() == 1)
			drawable = context.getResources().getDrawable(
					android.R.drawable.stat_notify_chat);
		else if (entry.getMessageId() == 2)
			drawable = context.getResources().getDrawable(
					android.R.drawable.presence_invisible);
		else if (entry.getMessageId() == 100)
			drawable = context.getResources().getDrawable(
					R.drawable.ic_alarm_green_24dp);
		else
		{
			drawable = context.getResources().getDrawable(R.drawable.blankimg);
			ImportantMessage.setVisibility(View.GONE);
		}

		ImportantMessage.setImageDrawable(drawable);

		ImageView blankImage = (ImageView) vi
				.findViewById(R.id.message_icon2);
		
		if (entry.isVisible())
		{
			blankImage.setVisibility(View.VISIBLE);
		}
		else
		{
			blankImage.setVisibility(View.GONE);
		}
			

		ProgressBar pgBarGreen = (ProgressBar) vi
				.findViewById(R.id.progressbar_horizontal_green);
		
		ProgressBar pgBarRed = (ProgressBar) vi
				.findViewById(R.id.progressbar_horizontal_red);
		// Both bars get the same progress value; the red bar, drawn only while progress is below
		// the goal, decides which color shows.
		pgBarGreen.setProgress(entry.getProgress());
		pgBarRed.setProgress(entry.getProgress());
		
		if(entry.getProgress() < entry.getGoal())
		{
			pgBarRed.setVisibility(View.VISIBLE);
		}
		else
		{
			pgBarRed.setVisibility(View.INVISIBLE);
		}

		TextView timeTxt = (TextView) vi.findViewById(R.id.timetxt);
		// The time text joins the trimmed note and extra note with a dash, for example " 10:00 "
		// and "11:00" give "10:00-11:00", and hides when the note is exactly empty.
		if (entry.getNote().equals(""))
		{
            timeTxt.setVisibility(TextView.GONE);
		}
		else
		{
            timeTxt.setVisibility(TextView.VISIBLE);
            timeTxt.setText(entry.getNote().trim() + "-"
                    + entry.getExtraNote().trim());
		}

		
		TextView debtTextView2 = (TextView) vi.findViewById(R.id.DebtTextView2);
		// The debt line shows for a positive debt while the observer reports the "ShowDebt"
		// status, or for every customer when showDebtForAllCustomers is set, whatever the debt.
		if(((entry.getDebt()>0 )&&
						(m_StatusObserver!= null ) && 
						(m_StatusObserver.getStatus() != null) && 
						(m_StatusObserver.getStatus() == "ShowDebt")) || 
						AppHash.Instance().showDebtForAllCustomers ){
			debtTextView2.setVisibility(View.VISIBLE);
			String text = context.getResources().getString(R.string.Debts) + sf_Space + m_Formatter.format(entry.getDebt()) ;  
			SpannableString content = new SpannableString(text);
			// The whole text is underlined to mark it as a link to the customer's financial tab.
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

			debtTextView2.setText(content);
			debtTextView2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showFinancialScreen(context,entry);
					
				}
			});
		}
		else
			debtTextView2.setVisibility(View.GONE);
		
		
		ImageButton customerMessages = ((ImageButton) vi.findViewById(R.id.CustomerMessages));
		customerMessages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				Intent settingActivity = new Intent(context,
						CustomerMessagesActivity.class);
				settingActivity.putExtra("CustomerId", entry.getId());
				settingActivity.putExtra("CustomerName", entry.getName());
				context.startActivity(settingActivity);
			}
		});
		
		((ImageButton) vi.findViewById(R.id.CallButton)).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Any exception from starting the call intent ends in the "Cannot make a call"
				// toast, not a crash.
				try
				{
					// Check if there is phone number at all
					if (entry.getPhone() == null
							|| entry.getPhone().equals(""))
					{
						AppUtils.showToastMessage(context,
								"Missing Phone Number", 100);

					}
					// else try to make the call to the phone number
					else
					{
						Intent phoneCallIntent = new Intent(
								Intent.ACTION_CALL);
						phoneCallIntent.setData(Uri.parse("tel:"
								+ entry.getPhone()));
						context.startActivity(phoneCallIntent);

					}
				}
				catch (Exception e)
				{
					AppUtils.showToastMessage(
							context,
							"Cannot make a call", 100);

				}
			}
		});
		
		((ImageButton) vi.findViewById(R.id.SendEmailButton))
		.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// Check if there is e-mail address at all
					List<String[]> custDetailsList = Customer
							.loadDetails(entry.getId(),
									Customer.CustomerField.IDOut);
					String email = null;

					// The mail intent is built only when the lookup by id returns exactly one
					// detail row; a null or empty address ends in the catch and its toast.
					if (custDetailsList.size() == 1)
					{
						String[] custDetails = custDetailsList
								.get(sf_FirstIndex);

						email = custDetails[Customer.CustomerField
								.indexOf(Customer.CustomerField.Email)];
						if (email.equals(""))

							throw new Exception();

						final Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/plain");
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[]
								{ email });
						context.startActivity(Intent.createChooser(emailIntent,
								"Send mail..."));
					}

				}
				// if not - tell the user that there is no e-mail address
				catch (Exception e)
				{
					AppUtils.showToastMessage(context,
							"Missing Email Address", 100);
				}

			}
		});

		
		ImageButton mediaButton = (ImageButton) vi.findViewById(R.id.MediaButton);
		if (entry.HasMedia)
		{
			mediaButton.setVisibility(View.VISIBLE);
			mediaButton.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					CustomerMediaActivity.launch(context, entry.getId(), entry.getName(), CustomerMediaActivity.MediaScreenMode.CUSTOMER_MEDIA);
				}
			});
		}
		else
		{
			mediaButton.setVisibility(View.GONE);
		}
		
		
		ImageView isPerformActivityImageView = (ImageView)vi.findViewById(R.id.isPerformedActivityTodayImageView);
		ImageView isCanceledVisitTodayImageView = (ImageView)vi.findViewById(R.id.isCanceledVisitTodayImageView);

		// A pending activity shows the canceled-visit icon and hides the performed icon; without
		// one, the performed icon depends on isActiveInPeriod.
		if(entry.hasPendingActivity())
		{
			isCanceledVisitTodayImageView.setVisibility(View.VISIBLE);
			isPerformActivityImageView.setVisibility(View.GONE);
		}
		else
		{
			isPerformActivityImageView.setVisibility(entry.isActiveInPeriod() ? View.VISIBLE : View.GONE);
			isCanceledVisitTodayImageView.setVisibility(View.GONE);
		}
		
		// This runs before the delivery-mode block, so in delivery mode the options panel is
		// forced visible whatever the toggle set.
		treatMoreOptionsMode(i_Position, vi);
		
		if (AppHash.Instance().IsDeliveryMode == 1)
		{
			LinearLayout goalAndOptionsLayout = (LinearLayout)vi.findViewById(R.id.customer_row_goal_and_options_layout);
			goalAndOptionsLayout.setVisibility(View.GONE);
			LinearLayout moreOptionsLayout = (LinearLayout)vi.findViewById(R.id.MoreOptionsLinearLayout);
			
			moreOptionsLayout.setVisibility(View.VISIBLE);
			
			View v = vi.findViewById(R.id.customer_row_bottom_divider);
			v.setVisibility(View.VISIBLE);
		}
		
		
		return vi;
	}
	

	private void treatMoreOptionsMode(final int i_Position, View vi)
	{
		// With the flag off, the button and panel keep whatever visibility the layout or a
		// recycled row gave them.
		if(AppHash.Instance().IsAssistCustomerListItemMoreOptions)
		{
			
			ImageButton moreOptionsImageButton = (ImageButton)vi.findViewById(R.id.MoreOptionsButton);
			moreOptionsImageButton.setVisibility(View.VISIBLE);
			moreOptionsImageButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Each click toggles the position, for example adding 3 and then removing it
					// on the next click; notifyDataSetChanged then re-sorts and redraws, so the
					// panel and the expand or collapse arrow follow the set.
					if (m_MoreOptionsPositions.contains(i_Position) )
					{
						m_MoreOptionsPositions.remove(i_Position);
					}
					else
					{
						m_MoreOptionsPositions.add(i_Position);
					}
					notifyDataSetChanged();
				}
			});
			
			LinearLayout moreOptionsLinearLayout = (LinearLayout)vi.findViewById(R.id.MoreOptionsLinearLayout);
			int visibility = m_MoreOptionsPositions.contains(i_Position) ? View.VISIBLE : View.GONE;
			moreOptionsLinearLayout.setVisibility(visibility);
			
			int imageResourceId = m_MoreOptionsPositions.contains(i_Position) ? R.drawable.collapse_arrow_48 : R.drawable.expand_arrow_48;
			moreOptionsImageButton.setImageResource(imageResourceId);
		}
	}

	/**
	 * Opens the customer detail screen on tab "4" with message id "0", both passed as strings, and
	 * waits for a result with request code 1000 in the calling activity.
	 */
	private void showFinancialScreen(Context context, Customer entry) {
		Intent intent = new Intent(context, CustomerDetailTabActivity.class);
		intent.putExtra("CustomerId", entry.getId());
		intent.putExtra("CustomerName", entry.getName());
		intent.putExtra("MessageId", "0");
		intent.putExtra("TABINX", "4");
		((Activity)context).startActivityForResult(intent, 1000) ;
		
	}

	public void onClick(View v)
	{
		// The clicked view's tag must hold the Customer to remove; notifyDataSetChanged re-sorts
		// the shorter list before redrawing.
		Customer custOrder = (Customer) v.getTag();
		listCustomer.remove(custOrder);
		notifyDataSetChanged();
	}

	/**
	 * Gives the six text fields of a row one shared color, so name, address, phone, note, time and
	 * debt always match.
	 */
	private void ColorCust(View vi, int color)
	{
		TextView name = (TextView) vi.findViewById(R.id.cust_name);
		TextView address = (TextView) vi.findViewById(R.id.address);
		TextView phone = (TextView) vi.findViewById(R.id.phone);
		TextView note = (TextView) vi.findViewById(R.id.note);
		TextView timeTxt = (TextView) vi.findViewById(R.id.timetxt);
		TextView debtTextView1 = (TextView) vi.findViewById(R.id.DebtTextView2);	
		name.setTextColor(color);
		address.setTextColor(color);
		phone.setTextColor(color);
		note.setTextColor(color);
		timeTxt.setTextColor(color);
		debtTextView1.setTextColor(color);
	}


	@Override
	public void notifyDataSetChanged()
	{
		// Sorting before the base call makes every refresh draw the list in sorter order with the
		// visited customer on top.
		sort();
		super.notifyDataSetChanged();
	}

	private void sort()
	{
		// Sorting needs at least two customers, a sorter and an observer; the visited customer is
		// moved to the top in any case.
		if ((listCustomer != null) && (listCustomer.size() > 1) && (m_SelectedCustomersSorter != null)
				&& (m_StatusObserver != null))
		{
			// The list is sorted when the observer says it is unsorted, or when it is sorted but
			// visit-time ordering is off; only a sorted list under visit-time ordering keeps its
			// order.
			if (!m_StatusObserver.isCustomersListSorted())
			{
				m_SelectedCustomersSorter.Sort(listCustomer, m_StatusObserver.IsAscendingOrderInCurrentSort());
			}
			else if (!AppHash.Instance().IsSortByVisitTime)
			{
				m_SelectedCustomersSorter.Sort(listCustomer, m_StatusObserver.IsAscendingOrderInCurrentSort());
			}
		}
		placeVisitedCustomerOnTop();
	}

	private void placeVisitedCustomerOnTop()
	{
		if (isVisitedCustomerIdValid())
		{
			// Nothing moves when the visited customer is already first or the list has fewer than
			// two entries.
			if ((listCustomer != null) && (listCustomer.size() > 1)
					&& !listCustomer.get(sf_FirstIndex).getId().equalsIgnoreCase(m_StatusObserver.getCurrentVisitedCustomerId()))
			{
				Customer visitedCustomer = null;

				for (Customer customer : listCustomer)
				{
					// Ids match case-insensitively and the first match wins.
					if (customer.getId().equalsIgnoreCase(m_StatusObserver.getCurrentVisitedCustomerId()))
					{
						visitedCustomer = customer;
						break;
					}
				}
				if (visitedCustomer != null)
				{
					// Removing and inserting at index 0 keeps the others in order: [A, B, C] with
					// C visited becomes [C, A, B].
					listCustomer.remove(visitedCustomer);
					listCustomer.add(sf_FirstIndex, visitedCustomer);
				}
			}
		}
	}
	
	private boolean isVisitedCustomerIdValid()
	{
		// A single space counts as no visited customer, as does a value that isEmpty3 treats as
		// empty.
		return (m_StatusObserver != null) && !AppUtils.isEmpty3(m_StatusObserver.getCurrentVisitedCustomerId()) && !m_StatusObserver.getCurrentVisitedCustomerId().equals(sf_Space);
	}

	public void setSelectedCustomersSorter(CustomersSorter m_SelectedCustomersSorter) {
		this.m_SelectedCustomersSorter = m_SelectedCustomersSorter;
	}

	public CustomersSorter getSelectedCustomersSorter() {
		return m_SelectedCustomersSorter;
	}
	
	@Override
	public void clearMoreOptionsPositions()
	{
		// Collapses every expanded row; it does not redraw, so the change shows on the next
		// notifyDataSetChanged.
		m_MoreOptionsPositions.clear();
	}
}
