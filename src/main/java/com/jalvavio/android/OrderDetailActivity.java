/*
 * Shows the lines of one order. The customer, order number and date come from the launching
 * intent, the matching rows are read from pda_DocumentsLine.dat, and the nested adapter lists them
 * in a RecyclerView. onCreate inflates the binding, then reads the extras (which also sets up the
 * toolbar and headings), then loads the lines, so the ids are set before the lookup uses them.
 * From the options menu the user can ask for the order by email; the request is stored as an
 * ActivityRecord2 record.
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;
import app.ui.binding.GuidelineDetailBinding;
import app.ui.binding.RecyclerAppBarBinding2;
import ui.activity.BaseActivity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	// PDA_DocumentsLine:
	// 0		- CustomerId
	// 1		- DocumentId
	// 7		- Discount Percentage
	// 10		- Note

	private List lines;
	private RecyclerAppBarBinding2 binding;
	private String customerId;
	private String invoiceId;
	private String customerName;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = RecyclerAppBarBinding2.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		readIntentExtras();
		loadLines();
    }

    /**
     * Must run after the binding is inflated, since it writes the title and subtitle views. It
     * dereferences getExtras() directly, so the intent is expected to carry extras.
     */
    public void readIntentExtras() {

		// The list starts empty and is replaced only when loadLines finds the customer in the
		// index.
		lines = new ArrayList();
		Bundle extras = getIntent().getExtras();

		customerId = extras.getString("CustomerId");
		customerName = extras.getString("CustomerName");
		invoiceId = extras.getString("InvoiceId");
		setupToolbar();
		binding.titleText.setText(getString(R.string.order_number_label_s, invoiceId));
		binding.subtitleText.setText(getString(R.string.date_s, extras.getString("Date")));
    }

    private void setupToolbar() {
		Toolbar toolbar = binding.toolbar;
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The customer id and name are joined with a space, e.g. 'C12' and 'Ace' give 'C12
			// Ace'. This is set only when an action bar exists.
			toolbar.setSubtitle(customerId + " " + customerName);
		}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.order_detail_menu, menu);

		// The email entry is shown only while the showAlerts setting is true.
		menu.findItem(R.id.menu_item_email).setVisible(AppSettings.getInstance().showAlerts);
		return super.onCreateOptionsMenu(menu);
    }

    private void loadLines()
    {
        try
        {
            // The index file is searched first to get a starting offset for the customer's rows in
            // the line file. A result of -1 means the customer was not found and leads to the
            // toast below.
            int offset = (int) XmlDataReader.binarySearchLong( "pda_DocumentsLine_Inx.dat", 30, customerId );

            if ( offset != -1 )
            {
                // Keeps the rows whose column 0 equals the customer id and whose column 1 equals
                // the invoice id, reading from the offset found above.
                lines = XmlDataReader.findRowsMatching(
                        "pda_DocumentsLine.dat",
                        new String[] { customerId, invoiceId },
                        new int[] { 0, 1 },
                        offset );

                showLines();
            }
            else
            {
                AppUtils.showToastMessage(this, getString(R.string.no_detail_for_order), Toast.LENGTH_SHORT);
            }
        }
        catch ( Exception e )
        {
            // Any read failure is logged, then reported with the same message as an empty result,
            // and no adapter is attached.
            Log.e("OrderDetailActivity", "Failed to load order lines", e);
            AppUtils.showToastMessage(this, getString(R.string.no_detail_for_order), Toast.LENGTH_SHORT);
        }
    }

    private void showLines()
    {
        final OrderLinesAdapter adapter = new OrderLinesAdapter(lines);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	
         // Up navigation goes back, but there is no return, so the call still reaches the super
         // implementation below.
         if (item.getItemId() == android.R.id.home) 
            onBackPressed();

		 if (item.getItemId() == R.id.menu_item_email) {
			 showEmailDialog();
		 }

		return super.onOptionsItemSelected(item);
	}

	public void sendEmail(String email) {

		if(AppUtils.isValidEmail(email)) {
			String emailString = email + ';'+ invoiceId;
			ActivityRecord2 ar = new ActivityRecord2(
					ActivityRecord2.ActivityType.EmailRequest.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(),
					AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, customerId, AppUtils.newUuid(), "",
					customerName, emailString);
			// Saving the record is all this method does with the request; nothing is sent from
			// here.
			ar.save(this);

			AppUtils.showToastMessage(this, getString(R.string.toast_message_your_request_will_be_sent), Toast.LENGTH_SHORT);
		} else {
			AppUtils.showToastMessage(this, getString(R.string.toast_email_not_valid), Toast.LENGTH_SHORT);
		}
	}

	public void showEmailDialog() {
		Customer cust = ASKIApp.getDataHolder().getCustomer(customerId);
		// Loads the details before they are read, so the customer's email can be offered as the
		// default address.
		cust.getDetails();
		String email = cust.details.email;
		EditText input = new EditText(this);
		input.setHint(R.string.email_hint);
		// The email variation of the text input type brings up a keyboard suited to addresses.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		if(!TextUtils.isEmpty(email))
			input.setText(email);

		new AlertDialog.Builder(this)
				.setTitle(R.string.email_hint)
				.setView(input)
				.setPositiveButton(R.string.send, (dialog, which) -> {
					String emailString = input.getText().toString();
					sendEmail(emailString);
				}).create().show();
		input.requestFocus();
	}

	private class OrderLinesAdapter extends RecyclerView.Adapter<OrderLinesAdapter.LineViewHolder> {

		private List lines;

		public OrderLinesAdapter(List lines) {
			this.lines = lines;
		}

		@Override
		public int getItemCount() {
			// A null list is shown as empty instead of failing.
			return lines == null ? 0 : lines.size();
		}

		@Override
		public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			GuidelineDetailBinding binding =
					GuidelineDetailBinding.inflate(getLayoutInflater(), parent, false);
			return new LineViewHolder(binding);
		}

		@Override
		public void onBindViewHolder(LineViewHolder holder, int position) {
			bindLine(holder, position);
		}

		public void bindLine(LineViewHolder holder, int position) {
			String[] line = (String[]) lines.get(position);

			holder.nameText.setText(line[2]);
			holder.descriptionText.setText(line[3]);
			holder.priceText.setText(AppSettings.getInstance().formatNumber(line[4]));
			holder.quantityText.setText(AppSettings.getInstance().formatNumberOption(line[5], true));
			holder.totalText.setText(AppSettings.getInstance().formatNumberOption(line[6], true));
			// Column 7 is shown with a percent sign appended, e.g. '5' becomes '5%'.
			holder.discountText.setText(String.format("%s%%", line[7]));

            // Rows with eleven or fewer columns have no note. The view is hidden explicitly in
            // every branch because holders are reused and may still show a note from an earlier
            // row.
            if (line.length > 10) {
                String note = line[10];

                if (!TextUtils.isEmpty(note)) {
                    holder.noteText.setVisibility(View.VISIBLE);
                    holder.noteText.setText(note);
                } else {
                    holder.noteText.setVisibility(View.GONE);
                }
            } else {
                holder.noteText.setVisibility(View.GONE);
            }
		}

		private class LineViewHolder extends RecyclerView.ViewHolder {

			private final TextView nameText;
			private final TextView descriptionText;
			private final TextView priceText;
			private final TextView quantityText;
			private final TextView totalText;
			private final TextView discountText;
			private final TextView noteText;

			public LineViewHolder(GuidelineDetailBinding binding) {
				super(binding.getRoot());

				// The binding's views carry other meanings here: the quantity goes in firstText,
				// the total in titleText, the discount in captionText and the note in
				// subtitleText.
				nameText = binding.secondText;
				descriptionText = binding.thirdText;
				priceText = binding.fourthText;
				quantityText = binding.firstText;
				totalText = binding.titleText;
				discountText = binding.captionText;
				noteText = binding.subtitleText;
			}

		}

	}

}
