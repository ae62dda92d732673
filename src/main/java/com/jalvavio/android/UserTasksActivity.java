package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalvavio.BL.QuestionnaireTask;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.ActivityUserTasksBinding;
import com.jalvavio.android.databinding.ExpendableGroupViewBinding;
import com.jalvavio.android.databinding.TaskLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks, in groups (the questionnaires of the user). Tapping a task runs it; a long
 * press opens the task's own context menu. Done tasks are marked.
 */
public class UserTasksActivity extends CustomWindow {

	private static final String USER_NAME_EXTRA = "UserName";

	private ActivityUserTasksBinding binding;
	private final List<TaskGroup> groups = new ArrayList<TaskGroup>();
	private TasksAdapter adapter;
	private TaskItem contextMenuItem;

	/**
	 * A task: a title and a description. Subclasses run it, fill its context menu and say when
	 * it is done.
	 */
	public static abstract class TaskItem {
		private final String title;
		private final String description;

		public TaskItem(String title, String description) {
			this.title = title;
			this.description = description;
		}

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}

		public abstract boolean isCompleted();

		protected abstract void onSelected();

		public abstract void onMenuItemSelected(MenuItem item);

		public abstract void createContextMenu(ContextMenu menu);
	}

	/**
	 * A titled group of tasks.
	 */
	public static class TaskGroup {
		private final String title;
		private final List<TaskItem> items = new ArrayList<TaskItem>();

		public TaskGroup(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public List<TaskItem> getItems() {
			return items;
		}
	}

	/**
	 * The former name of TaskItem, with the former names of its actions.
	 */
	public static abstract class RowItem extends TaskItem {

		public RowItem(String title, String description) {
			super(title, description);
		}

		protected abstract void onClick();

		public abstract void onCreateContextMenu(ContextMenu menu);

		public abstract void onContextItemSelected(MenuItem item);

		public abstract boolean isPerformed();

		@Override
		public boolean isCompleted() {
			return isPerformed();
		}

		@Override
		protected void onSelected() {
			onClick();
		}

		@Override
		public void onMenuItemSelected(MenuItem item) {
			onContextItemSelected(item);
		}

		@Override
		public void createContextMenu(ContextMenu menu) {
			onCreateContextMenu(menu);
		}
	}

	/**
	 * The former name of TaskGroup.
	 */
	public static class GroupItem extends TaskGroup {

		public GroupItem(String title) {
			super(title);
		}

		public List<TaskItem> getRows() {
			return getItems();
		}
	}

	/**
	 * Opens the tasks of the named user; the result comes back to the caller under requestCode.
	 */
	public static void start(Activity activity, int requestCode, String userName) {
		Intent intent = new Intent(activity, UserTasksActivity.class);
		intent.putExtra(USER_NAME_EXTRA, userName);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUserTasksBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.TasksQuestionnaires), getIntent().getStringExtra(USER_NAME_EXTRA), "");

		adapter = new TasksAdapter();
		binding.userTasksExpandableListView.setAdapter(adapter);
		binding.userTasksExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			groups.get(groupPosition).getItems().get(childPosition).onSelected();
			return true;
		});
		registerForContextMenu(binding.userTasksExpandableListView);
	}

	/**
	 * The tasks are loaded again each time the screen shows, since a task run from here may have
	 * been done meanwhile.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		groups.clear();
		groups.add(QuestionnaireTask.createTaskGroup(this));
		adapter.notifyDataSetChanged();
		for (int i = 0; i < groups.size(); i++)
			binding.userTasksExpandableListView.expandGroup(i);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		contextMenuItem = null;
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		if (ExpandableListView.getPackedPositionType(info.packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_CHILD)
			return;
		int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(info.packedPosition);
		contextMenuItem = groups.get(groupPosition).getItems().get(childPosition);
		contextMenuItem.createContextMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (contextMenuItem != null) {
			contextMenuItem.onMenuItemSelected(item);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	private class TasksAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).getItems().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).getItems().get(childPosition);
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
			ExpendableGroupViewBinding row = convertView == null
					? ExpendableGroupViewBinding.inflate(LayoutInflater.from(UserTasksActivity.this), parent, false)
					: ExpendableGroupViewBinding.bind(convertView);
			row.titleTextView.setText(groups.get(groupPosition).getTitle());
			return row.getRoot();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			TaskLayoutBinding row = convertView == null
					? TaskLayoutBinding.inflate(LayoutInflater.from(UserTasksActivity.this), parent, false)
					: TaskLayoutBinding.bind(convertView);
			TaskItem item = groups.get(groupPosition).getItems().get(childPosition);
			row.TaskId.setText(item.getTitle());
			row.DescriptionTextView.setText(item.getDescription());
			row.IsDoneImageText.setVisibility(item.isCompleted() ? View.VISIBLE : View.INVISIBLE);
			return row.getRoot();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}
