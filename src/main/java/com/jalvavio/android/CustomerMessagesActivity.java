package com.jalvavio.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.BusinessMessage;
import com.jalvavio.BL.CRMMessage;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.CustomControls.ChangeDirectionLinearLayout;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.CrmMessageItemLayoutBinding;
import com.jalvavio.android.databinding.CustomerMessagesLayoutBinding;

import app.callbacks.ActivityDateHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one customer (extras CustomerId, CustomerName), grouped as turn messages, CRM
 * messages and business messages. The search text keeps the messages that contain it; a tap opens
 * the message.
 */
public class CustomerMessagesActivity extends CustomWindow {

	/**
	 * Told by a message about changes the screen shows.
	 */
	/**
	 * The views of one message row (crm_message_item_layout). Each kind of message fills and shows
	 * its own part of the row.
	 */
	public static class ViewHolder {
		public final LinearLayout GeneralMessageLinearLayout;
		public final TextView GeneralMessageTitleTextView;
		public final TextView GeneralMessageTimeTextView;
		public final TextView GeneralMessageTextView;
		public final ChangeDirectionLinearLayout TurnMessageLinearLayout;
		public final TextView TurnMessageCaptionTextView;
		public final TextView TurnMessageDateTime;
		public final TextView TurnMessageComments;
		public final ImageView TurnMessageImageView;
		public final ChangeDirectionLinearLayout TurnMessageResponseStatusLayout;
		public final TextView TurnMessageResponseStatus;
		public final ChangeDirectionLinearLayout TurnMessageResponseMessageLayout;
		public final TextView TurnMessageResponseMessage;
		public final LinearLayout CRMMessageLinearLayout;
		public final TextView CRMMessageTextView;
		public final TextView CRMMessageStatus;
		public final TextView CRMMessageDate;
		public final ImageView CRMMessageReplyImageView;
		public final ImageView StarImageView;
		public final ImageView VImageView;

		public ViewHolder(CrmMessageItemLayoutBinding row) {
			GeneralMessageLinearLayout = row.GeneralMessageLinearLayout;
			GeneralMessageTitleTextView = row.GeneralMessageTitleTextView;
			GeneralMessageTimeTextView = row.GeneralMessageTimeTextView;
			GeneralMessageTextView = row.GeneralMessageTextView;
			TurnMessageLinearLayout = row.TurnMessageLinearLayout;
			TurnMessageCaptionTextView = row.TurnMessageCaptionTextView;
			TurnMessageDateTime = row.TurnMessageDateTime;
			TurnMessageComments = row.TurnMessageComments;
			TurnMessageImageView = row.TurnMessageImageView;
			TurnMessageResponseStatusLayout = row.TurnMessageResponseStatusLayout;
			TurnMessageResponseStatus = row.TurnMessageResponseStatus;
			TurnMessageResponseMessageLayout = row.TurnMessageResponseMessageLayout;
			TurnMessageResponseMessage = row.TurnMessageResponseMessage;
			CRMMessageLinearLayout = row.CRMMessageLinearLayout;
			CRMMessageTextView = row.CRMMessageTextView;
			CRMMessageStatus = row.CRMMessageStatus;
			CRMMessageDate = row.CRMMessageDate;
			CRMMessageReplyImageView = row.CRMMessageReplyImageView;
			StarImageView = row.StarImageView;
			VImageView = row.VImageView;
		}

		private void hideAll() {
			GeneralMessageLinearLayout.setVisibility(View.GONE);
			TurnMessageLinearLayout.setVisibility(View.GONE);
			CRMMessageLinearLayout.setVisibility(View.GONE);
		}
	}

	private static class MessageGroup {
		final String title;
		final List<ActivityDateHolder> all;
		final List<ActivityDateHolder> shown = new ArrayList<ActivityDateHolder>();

		MessageGroup(String title, List all) {
			this.title = title;
			this.all = all;
		}

		void filter(String text) {
			shown.clear();
			for (ActivityDateHolder message : all) {
				if (AppUtils.isEmpty3(text) || message.IsContainString(text))
					shown.add(message);
			}
		}
	}

	private CustomerMessagesLayoutBinding binding;
	private String customerId;
	private final List<MessageGroup> groups = new ArrayList<MessageGroup>();
	private final MessagesAdapter adapter = new MessagesAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = CustomerMessagesLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		customerId = getIntent().getStringExtra("CustomerId");
		String customerName = getIntent().getStringExtra("CustomerName");
		AppUtils.setTitleTexts(this, getString(R.string.CustomerMessageTitle),
				customerId + (customerName != null ? " - " + customerName : ""), "");

		binding.ExpandableListView.setAdapter(adapter);
		binding.ExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				openMessage(groups.get(groupPosition).shown.get(childPosition));
				return true;
			}
		});
		binding.searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showMessages();
			}
		});
		binding.buttonGoBackVisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Loaded on every return, so a message answered or edited in its own screen shows its new
	 * state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		groups.clear();
		groups.add(new MessageGroup(getString(R.string.CustomerMessages_titleTurn), TurnMessage.getAll(this, customerId)));
		groups.add(new MessageGroup(getString(R.string.CustomerMessages_titleCrm), CRMMessage.loadForCustomer(customerId)));
		groups.add(new MessageGroup(getString(R.string.CustomerMessages_titleBusiness), BusinessMessage.loadCustomerMessages(customerId)));
		showMessages();
	}

	private void showMessages() {
		String text = binding.searchText.getText().toString();
		for (MessageGroup group : groups)
			group.filter(text);
		adapter.notifyDataSetChanged();
		for (int i = 0; i < groups.size(); i++)
			binding.ExpandableListView.expandGroup(i);
	}

	private void openMessage(ActivityDateHolder message) {
		if (message instanceof TurnMessage)
			((TurnMessage) message).openDetails(this);
		else if (message instanceof CRMMessage)
			((CRMMessage) message).openDetails(this);
		else if (message instanceof BusinessMessage)
			((BusinessMessage) message).openDetails(this);
	}

	private class MessagesAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).shown.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).shown.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			TextView view = convertView instanceof TextView ? (TextView) convertView
					: (TextView) LayoutInflater.from(CustomerMessagesActivity.this)
					.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
			MessageGroup group = groups.get(groupPosition);
			view.setText(group.title + " (" + group.shown.size() + ")");
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				CrmMessageItemLayoutBinding row = CrmMessageItemLayoutBinding.inflate(LayoutInflater.from(CustomerMessagesActivity.this), parent, false);
				convertView = row.getRoot();
				holder = new ViewHolder(row);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.hideAll();
			ActivityDateHolder message = groups.get(groupPosition).shown.get(childPosition);
			if (message instanceof TurnMessage)
				((TurnMessage) message).bindTo(holder);
			else if (message instanceof CRMMessage)
				((CRMMessage) message).bindTo(holder);
			else if (message instanceof BusinessMessage)
				((BusinessMessage) message).bindTo(holder);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
