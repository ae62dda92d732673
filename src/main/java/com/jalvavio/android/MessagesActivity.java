package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.jalvavio.BL.Message;
import com.jalvavio.BL.MessageTypeGroup;
import com.jalvavio.Receivers.IncomingMessagesReceiver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.ExpendableGroupViewBinding;
import com.jalvavio.android.databinding.MessageItemLayoutBinding;
import com.jalvavio.android.databinding.MessagesLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages from pda_Messages.dat, grouped by message type. Tapping a message marks it
 * read (an HTML message is also shown in a web view). The delete button shows check boxes; the
 * checked messages are deleted with the delete button of the delete bar. The search text filters
 * every group. With SHOW_POP_UP_MESSAGES only the first unread pop-up message is shown, and the
 * screen closes when there is none.
 */
public class MessagesActivity extends CustomWindow {

	public static final String sf_ShowSingleMessageExtra = "SHOW_POP_UP_MESSAGES";

	private MessagesLayoutBinding binding;
	private List<MessageTypeGroup> groups = new ArrayList<MessageTypeGroup>();
	private MessagesAdapter adapter;
	private boolean isDeleteMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = MessagesLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.MessagesMenu), "", "");

		if (getIntent().getBooleanExtra(sf_ShowSingleMessageExtra, false)) {
			showSingleMessage();
			return;
		}

		binding.MessagesesListView.setVisibility(View.GONE);
		binding.DeleteLinearLayout.setVisibility(View.GONE);
		adapter = new MessagesAdapter();
		binding.MessagesesExpandableListView.setAdapter(adapter);
		binding.MessagesesExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			onMessageClicked((Message) adapter.getChild(groupPosition, childPosition));
			return true;
		});
		binding.DeleteImageButton.setOnClickListener(v -> setDeleteMode(!isDeleteMode));
		binding.DeleteButton.setText(R.string.Delete);
		binding.DeleteButton.setOnClickListener(v -> deleteCheckedMessages());
		binding.SearchEditText.setHint(R.string.Search);
		binding.SearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				for (MessageTypeGroup group : groups)
					group.Filter(s.toString());
				adapter.notifyDataSetChanged();
			}
		});
		loadMessages();
	}

	private void loadMessages() {
		groups = Message.GetAllMessagesGroupsFromDatabase(this);
		String filter = binding.SearchEditText.getText().toString();
		if (filter.length() > 0) {
			for (MessageTypeGroup group : groups)
				group.Filter(filter);
		}
		adapter.notifyDataSetChanged();
		// A single group is opened at once.
		if (groups.size() == 1)
			binding.MessagesesExpandableListView.expandGroup(0);
	}

	private void showSingleMessage() {
		Message message = MessageTypeGroup.getFirstUnreadPopUpMessageFromGroups(Message.GetAllMessagesGroupsFromDatabase(this));
		if (message == null) {
			finish();
			return;
		}
		binding.MessagesesExpandableListView.setVisibility(View.GONE);
		binding.DeleteLinearLayout.setVisibility(View.GONE);
		binding.DeleteImageButton.setVisibility(View.GONE);
		binding.SearchEditText.setVisibility(View.GONE);
		final List<Message> single = new ArrayList<Message>();
		single.add(message);
		binding.MessagesesListView.setAdapter(new ArrayAdapter<Message>(this, 0, single) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return bindMessageRow(getItem(position), convertView, parent);
			}
		});
		binding.MessagesesListView.setOnItemClickListener((parent, view, position, id) -> {
			onMessageClicked(single.get(position));
			((ArrayAdapter) binding.MessagesesListView.getAdapter()).notifyDataSetChanged();
		});
	}

	private void onMessageClicked(Message message) {
		if (isDeleteMode) {
			message.setIsToDelete(!message.isToDelete());
			adapter.notifyDataSetChanged();
			return;
		}
		if (!message.isRead()) {
			message.UpdateReadAndReturnIfSucceeded(this);
			ASKIApp.getDataHolder().getMessageIndicator().postValue(Message.GetUnreadMessagesCount(this) > 0);
			sendBroadcast(new Intent(IncomingMessagesReceiver.sf_IntentAction).putExtra(IncomingMessagesReceiver.sf_UnreadMessagesCountExtra, Message.GetUnreadMessagesCount(this)));
		}
		if (Message.eMessageType.HTML.bitwiseEquals(message.getMessageType()) && !AppUtils.isEmpty3(message.getHTML())) {
			WebView webView = new WebView(this);
			webView.loadData(message.getHTML(), "text/html; charset=utf-8", "UTF-8");
			new AlertDialog.Builder(this).setTitle(message.getTitle()).setView(webView)
					.setPositiveButton(android.R.string.ok, null).show();
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private void setDeleteMode(boolean deleteMode) {
		isDeleteMode = deleteMode;
		binding.DeleteLinearLayout.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		if (!deleteMode) {
			for (MessageTypeGroup group : groups)
				group.SetCheckedForMessages(false);
		}
		adapter.notifyDataSetChanged();
	}

	private void deleteCheckedMessages() {
		List<Message> toDelete = new ArrayList<Message>();
		for (MessageTypeGroup group : groups) {
			for (Message message : group.Messages) {
				if (message.isToDelete())
					toDelete.add(message);
			}
		}
		Message.UpdateStateDeleteInDatabase(this, toDelete);
		sendBroadcast(new Intent(IncomingMessagesReceiver.sf_IntentAction).putExtra(IncomingMessagesReceiver.sf_UnreadMessagesCountExtra, Message.GetUnreadMessagesCount(this)));
		setDeleteMode(false);
		loadMessages();
	}

	private View bindMessageRow(final Message message, View convertView, ViewGroup parent) {
		MessageItemLayoutBinding row = convertView == null
				? MessageItemLayoutBinding.inflate(LayoutInflater.from(this), parent, false)
				: MessageItemLayoutBinding.bind(convertView);
		row.IdTextView.setText(message.getUserOrCustomerId());
		row.NameTextView.setText(message.getUserOrCustomerName());
		row.ForTextView.setText(message.getMessageFor().name());
		row.TitleTextView.setText(message.getTitle());
		row.MessageTextView.setText(message.getText());
		row.TimeTextView.setText(message.getDateTime() != null ? AppUtils.formatDateTime(message.getDateTime()) : "");
		row.StarImageView.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
		row.VImageView.setVisibility(message.isRead() ? View.VISIBLE : View.GONE);
		row.ToDeleteCheckBox.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
		row.ToDeleteCheckBox.setOnCheckedChangeListener(null);
		row.ToDeleteCheckBox.setChecked(message.isToDelete());
		row.ToDeleteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> message.setIsToDelete(isChecked));
		return row.getRoot();
	}

	private class MessagesAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).Messages.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).Messages.get(childPosition);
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

		/**
		 * The group title shows the unread count of the group beside its name.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ExpendableGroupViewBinding row = convertView == null
					? ExpendableGroupViewBinding.inflate(LayoutInflater.from(MessagesActivity.this), parent, false)
					: ExpendableGroupViewBinding.bind(convertView);
			MessageTypeGroup group = groups.get(groupPosition);
			row.titleTextView.setText((group.Name == null ? "" : group.Name)
					+ " (" + group.GetUnreadMessagesCount() + "/" + group.GetMessagesCount() + ")");
			return row.getRoot();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			return bindMessageRow((Message) getChild(groupPosition, childPosition), convertView, parent);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
