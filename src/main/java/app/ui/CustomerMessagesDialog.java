/*
 * Lists a set of reminders, each with a dismiss checkbox, and opens a row's linked message when
 * the row is tapped. The reminders come from the constructor, or, when that list is null, are
 * loaded for customerCode in initList. Checkbox changes are written straight onto the Reminder
 * objects in the shared messages list. The confirm button then dismisses only the flagged
 * reminders, while the dismiss-all button dismisses every one; both also close the dialog.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Reminder;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomerMessageActivity;

import java.util.List;

public class CustomerMessagesDialog extends BaseDialog {

	/**
	 * Reads the outer messages list directly and uses the row position as the item id.
	 */
	private class MessageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// The messages list is raw, so every element is assumed to be a Reminder.
			final Reminder reminder = (Reminder) messages.get(position);
			if (rowView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(
						R.layout.customer_message_list_item_row, null);
			}
			CheckBox checkbox = (CheckBox) rowView.findViewById(R.id.cbDismiss);
			
			// Clearing the listener before setChecked stops a recycled row from firing the
			// listener of the reminder it showed before, which would overwrite that reminder's
			// flag.
			checkbox.setOnCheckedChangeListener(null);
			checkbox.setChecked(reminder.isDismissed);
			
			checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
	            	reminder.isDismissed = isChecked;
	            	
	            	// Checking a box can enable confirm at once, but unchecking must rescan every
	            	// reminder: with two checked and one unchecked, the other still keeps confirm
	            	// enabled.
	            	if(isChecked){
	        			confirmButton.setEnabled(true);
	            	} else {
	            		boolean isOneChecked = false;
	    	            for(Reminder reminder : (List<Reminder>) messages){
	            			if(reminder.isDismissed){
	            				isOneChecked = true;
	            				break;
	            			}
	    	            }

	        			confirmButton.setEnabled(isOneChecked);
	            	}
	            }
	        });
			
			TextView customer = (TextView) rowView.findViewById(R.id.txtCustomerName);
			TextView subject = (TextView) rowView.findViewById(R.id.txtSubject);
			TextView comment = (TextView) rowView.findViewById(R.id.txtComment);
			TextView alarmDate = (TextView) rowView.findViewById(R.id.txtAlarmDate);
			
			subject.setText(reminder.subject);
			
			// A recycled row may have had its comment hidden, so VISIBLE is set again whenever
			// there is text.
			if (!reminder.comment.equals(""))
			{
				comment.setText(reminder.comment);
				comment.setVisibility(View.VISIBLE);
			}
			else
			{
				comment.setVisibility(View.GONE);
			}
			
			String strAlarmtDate;
			// Any failure while formatting the alarm date leaves the date blank instead of
			// breaking the row.
			try {
				strAlarmtDate = AppUtils.formatDateTimeFull(reminder.alarmDate);
			} catch (Exception e) {
				strAlarmtDate = "";
			}
			alarmDate.setText(strAlarmtDate);
			
			// With no customer code in the header, each row names its own customer as id and name.
			// Otherwise the header already shows the customer, so the row's name is hidden.
			if (isNameEmpty) {
				customer.setText(reminder.customerId + " - " + reminder.customerName);
			}
			else
			{
				customer.setVisibility(View.GONE);
			}

			return rowView;
		}

	}

	private Context context;
	private String customerName;
	private String customerCode;
	private List messages;

	/**
	 * Set in onCreate, before initList builds the adapter, so every row sees its final value.
	 */
	private boolean isNameEmpty = false;
	private Button confirmButton;
	private ListView messageList;

	public CustomerMessagesDialog(Context context, String customerCode, String customerName, List messages) {
		super(context);
		this.context = context;
		this.customerName = customerName;
		this.customerCode = customerCode;
		this.messages = messages;
	}
	
	/**
	 * Must run after messageList is found in onCreate.
	 */
	private void initList(){
		if(messages == null){
			messages = Reminder.getAlarms(context, customerCode);
		}
		messageList.setAdapter(new MessageListAdapter());
	}

	/**
	 * Acts only on reminders whose isDismissed flag was set through the row checkboxes.
	 */
	public void sendSelected() {
		for (Reminder reminder : (List<Reminder>)messages) {
			if(reminder.isDismissed){
				reminder.dismiss(context);
			}
		}
		dismiss();
	}
	
	/**
	 * Ignores the checkboxes and dismisses every reminder in the list.
	 */
	public void sendAll() {
		for (Reminder reminder : (List<Reminder>)messages) {
			reminder.dismiss(context);
		}
		dismiss();
	}

	public void closeDialog() {
		dismiss();
	}

	@Override
	public void onCreate(final Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);

		setContentView(R.layout.customer_messages_layout);

		DisplayMetrics metrics = AppUtils.getDisplayMetrics(context);

		LinearLayout ll = (LinearLayout) this
				.findViewById(R.id.llCustomerMessages);

		// The layout is given at least 90% of the screen size: a 1080-pixel-wide screen gives 1080
		// - 108 = 972.
		ll.setMinimumWidth((int) (metrics.widthPixels - metrics.widthPixels * 0.1));
		ll.setMinimumHeight((int) (metrics.heightPixels - metrics.heightPixels * 0.1));

		this.setTitle(context.getString(R.string.CustomerMessageTitle));

		isNameEmpty = customerCode.equals("");

		TextView customerText = (TextView) this
				.findViewById(R.id.txtCustomerName);

		if (isNameEmpty) {
			// INVISIBLE rather than GONE keeps the header's space in the layout.
			customerText.setVisibility(View.INVISIBLE);
		} else {
			customerText.setText(customerCode + " - " + customerName);
		}

		findViewById(R.id.btnCancelMessages).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeDialog();
					}
				});

		confirmButton = (Button) findViewById(R.id.btnSendMessages);
		// Stays disabled until some row checkbox is checked.
		confirmButton.setEnabled(false);
		confirmButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendSelected();
					}
				});

		findViewById(R.id.btnDismissAllMessages).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						sendAll();
					}
				});
		
		messageList = (ListView) findViewById(R.id.lvMessages);
		messageList.setOnItemClickListener(new ListView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				Reminder reminder = (Reminder) messages.get(position);
				
				// Type 0 builds the message straight from its id. Other types load the customer's
				// matching messages and open the first; when none match, the tap does nothing.
				if (reminder.getType() == 0)
				{
					TurnMessage turnMessage = new TurnMessage(getContext(), reminder.getMessageId());
					
					context.startActivity(CustomerMessageActivity.createIntent(getContext(), reminder.customerId, turnMessage, true));
				}
				else
				{
					List turnMessages = TurnMessage.load(getContext(), reminder.customerId, reminder.getMessageId(), true);
					
					if (turnMessages.size() > 0)
					{
						TurnMessage turnMessage = (TurnMessage) turnMessages.get(0); 
						context.startActivity(CustomerMessageActivity.createIntent(getContext(), reminder.customerId, turnMessage, true));
					}
				}
				
			}
			
		});
		
		// Called last so that messageList and confirmButton are both assigned before any row binds
		// its checkbox listener.
		initList();

	}
}
