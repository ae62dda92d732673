/*
 * Shows the lines of one discount request and lets the user select lines, then reject the request,
 * mail it or send it to the ERP. The request arrives as a serializable intent extra built by
 * createIntent. onCreate reads it, binds the views and starts a background load of its lines. When
 * the load finishes, the adapter is built over the returned list and refreshState sets the buttons
 * and header. Tapping a row flips its selected flag, and each action button asks for confirmation
 * before passing the request and the full line list to DiscountRequestService; on success all
 * selections are cleared and the screen is refreshed.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;
import app.helpers.CommunicationResult;
import app.ui.BaseActivity;

import com.jalvavio.BL.DiscountRequest;
import com.jalvavio.BL.DiscountRequestService;
import com.jalvavio.BL.OnpRequestLine;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ONPDiscountRequestsApproveLinesActivity extends BaseActivity {

    private DiscountRequest request;
    private ListView linesListView;
    /**
     * Lines loaded for the request; null until the background load finishes. The adapter reads
     * this list, and each line's selected flag holds the selection.
     */
    private List lines;

    private Button mailButton;
    private Button rejectButton;
    private Button erpButton;

    private LinesAdapter linesAdapter;

    /**
     * Sets or clears every line's flag; does nothing before the lines have loaded.
     */
    private void setAllSelected(boolean selected) {

        if (lines != null) {

            for (OnpRequestLine line : (List<OnpRequestLine>) lines) {

                line.setSelected(selected);
            }
        }
    }

    private void bindViews() {

        mailButton = findViewById(R.id.mailButton);
        erpButton = findViewById(R.id.erpButton);
        rejectButton = findViewById(R.id.rejectButton);

        linesListView = findViewById(R.id.linesListView);

        // Rows exist only once the adapter is set after loading, so lines is set whenever this
        // runs. The list is redrawn and the buttons refreshed after each toggle.
        linesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ((OnpRequestLine) lines.get(position))
                        .setSelected(!((OnpRequestLine) lines.get(position)).isSelected());

                ONPDiscountRequestsApproveLinesActivity.this.linesAdapter.notifyDataSetChanged();

                ONPDiscountRequestsApproveLinesActivity.this.refreshState();
            }
        });
    }


    /**
     * True if any line is selected; false when lines is null or empty.
     */
    private boolean hasSelectedLine() {

        boolean hasSelected = false;

        if (lines != null) {

            for (OnpRequestLine line : (List<OnpRequestLine>) lines) {

                if (line.isSelected())
                    hasSelected = true;
            }
        }

        return hasSelected;
    }


    /**
     * True if some line is both selected and Approved; the mail button depends on this.
     */
    private boolean hasApprovedSelectedLine() {

        boolean hasApprovedLine = false;

        if (lines != null) {

            for (OnpRequestLine line : (List<OnpRequestLine>) lines) {

                if (line.isSelected() &&
                        line.getStatus() == OnpRequestLine.ApprovalStatus.Approved)
                    hasApprovedLine = true;
            }
        }

        return hasApprovedLine;
    }


    /**
     * The key must match the one createIntent uses. This has to run before loadLines and
     * refreshState, which both read request.
     */
    private void loadRequest() {

        this.request = (DiscountRequest) getIntent().getExtras()
                .getSerializable("ONPDiscountRequest");
    }


    /**
     * Loads the lines in the task's background method and applies the result in onPostExecute. The
     * adapter is only created at that point, because LinesAdapter is built over the lines field.
     */
    private void loadLines() {

        new ProgressTask<Void, Void, List>(this, false, getString(R.string.loading)) {

            @Override
            protected List doInBackground(Void... values) {

                return DiscountRequestService.loadRequestLines(
                        ONPDiscountRequestsApproveLinesActivity.this, request);
            }

            @Override
            protected void onPostExecute(List retrievedLines) {

                super.onPostExecute(retrievedLines);

                lines = retrievedLines;

                bindAdapter();

                refreshState();
            }

        }.execute();
    }


    /**
     * Reject needs any selection, mail needs a NotTreated request and a selected Approved line,
     * and ERP only needs a NotTreated request. Example: a NotTreated request with one selected
     * line in Decline status enables reject and ERP but not mail. The header shows the title and
     * subtitle, then the status text, then the short date followed by the description.
     */
    private void refreshState() {

        rejectButton.setEnabled(hasSelectedLine());
        mailButton.setEnabled(request.getStatus() ==
                DiscountRequest.RequestStatus.NotTreated && hasApprovedSelectedLine());
        erpButton.setEnabled(request.getStatus() ==
                DiscountRequest.RequestStatus.NotTreated);

        screenHelper.getTitleView().setText(request.getTitle() + " " + request.getSubtitle());

        screenHelper.getSubtitleView().setText(request.getStatus().getTextResId());
        screenHelper.getValueView().setText
                (DateUtils.DateFormatter.formatShort(request.getDate()) + " " + request.getDescription());
    }


    /**
     * Passes every line, selected or not, together with the request to the service.
     */
    private void rejectRequest() {

        DiscountRequestService.rejectRequestInBackground(this, request, lines,
                new ServerDownloadTask.ResultListener() {

                    @Override
                    public void onSuccess(CommunicationResult result) {

                        // Selections are cleared before refreshState, so the reject and mail
                        // buttons turn off.
                        ONPDiscountRequestsApproveLinesActivity.this.setAllSelected(false);

                        ONPDiscountRequestsApproveLinesActivity.this.refreshState();

                        ONPDiscountRequestsApproveLinesActivity.this.linesAdapter.notifyDataSetChanged();

                        try {

                            AppUtils.showToastMessage(ONPDiscountRequestsApproveLinesActivity.this,
                                    ONPDiscountRequestsApproveLinesActivity.this.getString(R.string.command_completed_successfully),
                                    Toast.LENGTH_SHORT);

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                    }
                });
    }


    /**
     * Same flow as rejectRequest, but sends the lines with the SendByMail target.
     */
    private void sendByMail() {

        DiscountRequestService.sendRequestLinesInBackground(this, request, lines,
                DiscountRequestService.SendTarget.SendByMail,
                new ServerDownloadTask.ResultListener() {

                    @Override
                    public void onSuccess(CommunicationResult result) {

                        ONPDiscountRequestsApproveLinesActivity.this.setAllSelected(false);

                        ONPDiscountRequestsApproveLinesActivity.this.refreshState();

                        ONPDiscountRequestsApproveLinesActivity.this.linesAdapter.notifyDataSetChanged();

                        try {

                            AppUtils.showToastMessage(ONPDiscountRequestsApproveLinesActivity.this,
                                    ONPDiscountRequestsApproveLinesActivity.this.getString(R.string.command_completed_successfully),
                                    Toast.LENGTH_SHORT);

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                    }
                });
    }


    /**
     * Same flow again, with the SendToERP target.
     */
    private void sendToERP() {

        DiscountRequestService.sendRequestLinesInBackground(this, request, lines,
                DiscountRequestService.SendTarget.SendToERP,
                new ServerDownloadTask.ResultListener() {

                    @Override
                    public void onSuccess(CommunicationResult result) {

                        ONPDiscountRequestsApproveLinesActivity.this.setAllSelected(false);

                        ONPDiscountRequestsApproveLinesActivity.this.refreshState();

                        ONPDiscountRequestsApproveLinesActivity.this.linesAdapter.notifyDataSetChanged();

                        try {

                            AppUtils.showToastMessage(ONPDiscountRequestsApproveLinesActivity.this,
                                    ONPDiscountRequestsApproveLinesActivity.this.getString(R.string.command_completed_successfully),
                                    Toast.LENGTH_SHORT);

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                    }
                });
    }


    /**
     * Must run only once lines is set, since the adapter takes that list when it is constructed.
     */
    private void bindAdapter() {

        linesAdapter = new LinesAdapter(this);

        linesListView.setAdapter(linesAdapter);
    }


    /**
     * Builds the intent this activity expects: the request travels as a Serializable extra under
     * the key that loadRequest reads.
     */
    public static Intent createIntent(Activity invoker, DiscountRequest request) {

        Intent intent = new Intent(invoker, ONPDiscountRequestsApproveLinesActivity.class);

        intent.putExtra("ONPDiscountRequest", request);

        return intent;
    }


    public void OnBackButtonClick(View view) {

        onBackPressed();
    }


    /**
     * Each action button asks for confirmation first; only a yes runs the action, and a no does
     * nothing.
     */
    public void OnERPButtonClick(View view) {

        new ConfirmDialog(this, getString(R.string.send_request_to_erp_confirm)) {

            @Override
            protected void OnYesClick() {

                sendToERP();
            }

            @Override
            protected void OnNoClick() {
            }

        }.Show();
    }


    public void OnMailButtonClick(View view) {

        new ConfirmDialog(this, getString(R.string.send_request_by_mail_confirm)) {

            @Override
            protected void OnYesClick() {

                sendByMail();
            }

            @Override
            protected void OnNoClick() {
            }

        }.Show();
    }


    public void OnRejectButtonClick(View view) {

        new ConfirmDialog(this, getString(R.string.reject_request_confirm)) {

            @Override
            protected void OnYesClick() {

                rejectRequest();
            }

            @Override
            protected void OnNoClick() {
            }

        }.Show();
    }


    /**
     * setContentView comes first so bindViews can find the views, and loadRequest comes before
     * loadLines because the background load uses request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dicount_request_approve_lines);

        loadRequest();

        bindViews();

        loadLines();
    }

    /**
     * Binds its rows over the lines field. Every visibility is set in both branches, because rows
     * are recycled and would otherwise keep another line's state.
     */
    public class LinesAdapter extends ArrayAdapter {

        public LinesAdapter(Activity owner) {
            super(owner, R.layout.list_item_dicount_request, lines);
        }

        @Override
        public synchronized View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = convertView;

            // Reads the line by position from the same list the adapter was built with.
            final OnpRequestLine line = (OnpRequestLine) lines.get(position);

            if (rowView == null) {

                LineViewHolder viewHolder = new LineViewHolder();

                rowView = getLayoutInflater().inflate(R.layout.list_item_dicount_request, null);

                viewHolder.primaryText = (TextView) rowView.findViewById(R.id.primaryText);
                viewHolder.secondaryText = (TextView) rowView.findViewById(R.id.secondaryText);
                viewHolder.rangeText = (TextView) rowView.findViewById(R.id.rangeText);
                viewHolder.codeText = (TextView) rowView.findViewById(R.id.codeText);
                viewHolder.nameText = (TextView) rowView.findViewById(R.id.nameText);
                viewHolder.selectCheckBox = (CheckBox) rowView.findViewById(R.id.selectCheckBox);
                viewHolder.commentRow = rowView.findViewById(R.id.commentRow);
                viewHolder.noteRow = rowView.findViewById(R.id.noteRow);
                viewHolder.noteText = (TextView) rowView.findViewById(R.id.noteText);
                viewHolder.commentText = (TextView) rowView.findViewById(R.id.commentText);
                viewHolder.declineLabel = rowView.findViewById(R.id.declineLabel);
                viewHolder.flagIcon = rowView.findViewById(R.id.flagIcon);
                viewHolder.lockIcon = rowView.findViewById(R.id.lockIcon);
                viewHolder.amountText = rowView.findViewById(R.id.amountText);

                rowView.setTag(viewHolder);
            }

            LineViewHolder holder = (LineViewHolder) rowView.getTag();

            holder.selectCheckBox.setChecked(line.isSelected());

            holder.amountText.setText(getString(R.string.quantity) + " " +
                    AppUtils.formatSmartNumber(line.getQuantity()));

            // The primary text is the requested discount and the secondary text the approved one,
            // both formatted as money.
            holder.primaryText.setText(AppUtils.formatMoney(line.getRequestedDiscount()));

            holder.secondaryText.setText(AppUtils.formatMoney(line.getApprovedDiscount()));

            holder.codeText.setText(line.getProductId());
            holder.nameText.setText(line.getProductName());

            // The decline label shows only for lines in Decline status.
            if(line.getStatus() == OnpRequestLine.ApprovalStatus.Decline) {

                holder.declineLabel.setVisibility(View.VISIBLE);
                holder.declineLabel.setText(R.string.decline_header);
            }
            else {

                holder.declineLabel.setVisibility(View.GONE);
            }

            // The note and comment rows are hidden when matchesExpectedValue accepts their text,
            // and shown with that text otherwise.
            if (AppUtils.matchesExpectedValue(line.getGeneralComments())) {

                holder.noteRow.setVisibility(View.GONE);
            } else {
                holder.noteRow.setVisibility(View.VISIBLE);
                holder.noteText.setText(line.getGeneralComments());
            }

            if (AppUtils.matchesExpectedValue(line.getManagerComments())) {

                holder.commentRow.setVisibility(View.GONE);
            } else {

                holder.commentRow.setVisibility(View.VISIBLE);
                holder.commentText.setText(line.getManagerComments());
            }

            // A temporary discount shows a range such as "(from - to)" only when both dates exist;
            // if either is missing, the range view is shown but empty. Other lines use INVISIBLE
            // rather than GONE, which keeps the row's layout space.
            if (line.isTemporaryDiscount()) {

                String range = "";

                if (line.getFromDate() != null && line.getToDate() != null)
                    range += "(" + DateUtils.DateFormatter.formatShort(line.getFromDate()) +
                            " - " + DateUtils.DateFormatter.formatShort(line.getToDate()) + ")";

                holder.rangeText.setVisibility(View.VISIBLE);
                holder.rangeText.setText(range);

            } else {

                holder.rangeText.setText("");
                holder.rangeText.setVisibility(View.INVISIBLE);
            }

            // The flag marks lines sent by mail, and the lock marks lines sent to the ERP.
            holder.flagIcon.setVisibility(line.isSentToMail() ? View.VISIBLE : View.GONE);
            holder.lockIcon.setVisibility(line.isSentToErp() ? View.VISIBLE : View.GONE);

            return rowView;
        }
    }

    /**
     * Caches the views of a row in its tag, so getView looks them up only once for each inflated
     * row.
     */
    private static class LineViewHolder {

        public TextView primaryText;
        public TextView secondaryText;
        public TextView rangeText;
        public TextView codeText;
        public TextView nameText;
        public TextView noteText;
        public TextView commentText;
        public TextView declineLabel;
        public TextView amountText;

        public CheckBox selectCheckBox;

        public View commentRow;
        public View noteRow;

        public ImageView flagIcon;
        public ImageView lockIcon;
    }
}
