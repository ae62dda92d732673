/*
 * Adapts a list of DocumentItem questions into question rows and builds the file paths that camera
 * images are saved under. getView reuses a holder of row widgets and hides every detail child. It
 * then lets each DocumentItem bind itself through bindView, with this adapter passed as a back
 * reference. openCamera records the row position and launches the camera with a path from
 * buildImagePath. After the camera returns, buildCurrentImagePath builds a path for that row again
 * and stores it as the item's value. setDocAnswerId and setDocumentLine supply the category and
 * product paths, so they must be called before those image types are used.
 */
package app.adapters;

import app.callbacks.GroupMapProvider;
import app.dialogs.ConfirmAlertDialog;
import app.helpers.CameraIntent;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.jalvavio.BL.DocumentImageItem;
import com.jalvavio.BL.DocumentItem;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import com.jalvavio.android.R;

public class DocumentAttachmentAdapter extends ArrayAdapter {
    /**
     * Stays -1 until openCamera sets it. buildCurrentImagePath reads the row at this position, so
     * openCamera must run first.
     */
    public int selectedPosition = -1;
    /**
     * Launches the camera, supplies strings for the warning dialog and is handed to each item's
     * bindView.
     */
    private final Activity activity;
    private final List items;
    private final GroupMapProvider listener;
    /**
     * Queried on every getView. A row is bound as enabled only when this returns true and the item
     * itself is active.
     */
    private final EnabledChecker enabledChecker;
    /**
     * Supplies ProductId and OccurrenceNumber for product image names.
     */
    private DocumentLine documentLine = null;
    /**
     * Inserted into category image names by buildCategoryImagePath. It is null until
     * setDocAnswerId is called.
     */
    private String docAnswerId;
    private String mobileNumber;
    /**
     * When true, rows whose question text passes AppUtils.matchesExpectedValue hide their
     * question-text strip.
     */
    private final boolean multiSelect;
    private int type;

    public DocumentAttachmentAdapter(Activity activity, List items, EnabledChecker checker, boolean isMultiSelect, GroupMapProvider listener) {
        // getView inflates row_question itself rather than relying on the superclass to do it.
        super(activity, R.layout.row_question, items);
        this.items = items;
        this.enabledChecker = checker;
        this.activity = activity;
        this.multiSelect = isMultiSelect;
        this.listener = listener;
    }

    /**
     * Category image names combine the item's field id with docAnswerId. The bracketed tokens are
     * passed as literal strings and are not filled in here.
     */
    public String buildCategoryImagePath(DocumentItem docTask) {
        return AppStoragePaths.dynamicDetailsFolder() + DocumentImageItem.categoryImageName(
                docTask.getFieldId(), "[DocHeaderId]", docAnswerId, "[DocAnswerId]", "[MobileNumber]");
    }

    public String buildProductImagePath(DocumentItem docTask) {
        // Requires setDocumentLine first. For example, productId "A1" and lineId "3" are joined as
        // "A1[PID]3".
        return AppStoragePaths.dynamicDetailsFolder() + DocumentImageItem.productImageName(
                docTask.getFieldId(), "[DocHeaderId]", documentLine.ProductId + "[PID]" + documentLine.OccurrenceNumber, "[DocAnswerId]", "[MobileNumber]");
    }

    /**
     * Document image names use only the field id and literal tokens, so every call for the same
     * item gives the same path.
     */
    public String buildDocumentImagePath(DocumentItem docTask) {
        return AppStoragePaths.dynamicDetailsFolder() + DocumentImageItem.documentImageName(
                docTask.getFieldId(), "[DocHeaderId]", "[DocAnswerId]", "[MobileNumber]");
    }

    /**
     * Visit summary names take just the field id and the literal mobile-number token.
     */
    public String buildVisitSummaryImagePath(DocumentItem docTask){
        return AppStoragePaths.dynamicDetailsFolder() + DocumentImageItem.visitSummaryFileName(
                docTask.getFieldId(), "[MobileNumber]");
    }

    public void openCamera(DocumentImageItem.ImageType type, int position, boolean rotate) {
        // The position is recorded before launching, so buildCurrentImagePath can find this row once
        // the camera returns.
        selectedPosition = position;
        // buildImagePath returns null for an ImageType it has no case for, and that null is passed
        // straight to createChooserIntent.
        DocumentItem documentItem = (DocumentItem) getItem(position);
        String name = buildImagePath(type, documentItem);

        try {
            Intent cameraIntent = CameraIntent.createChooserIntent(rotate, name);
            // 5738 is the request code that the activity's onActivityResult receives along with
            // the camera result.
            activity.startActivityForResult(cameraIntent, 5738);
        } catch (Exception e) {
            FileLogger.getInstance().logError("fail open camera, ", e);
            new ConfirmAlertDialog(activity, activity.getString(R.string.title_warning), activity.getString(R.string.message_camera_access)) {
                // The warning needs no action on confirm, so onConfirm does nothing.
                @Override
                protected void onConfirm() {
                }
            }.show();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DocumentItem question = (DocumentItem) getItem(position);

        View view = convertView;
        final AttachmentViewHolder holder;

        // A new row is inflated and its widgets are looked up once, then cached in the tag.
        // Recycled rows reuse the cached holder, so the binding below must reset every state a
        // previous question could have left.
        if (view == null) {
            holder = new AttachmentViewHolder();
            LayoutInflater vi = LayoutInflater.from(getContext());
            // Inflated without a parent, so the root's layout attributes from XML are not applied
            // against the list.
            view = vi.inflate(R.layout.row_question, null);
            holder.questionTextLayout = (LinearLayout) view.findViewById(R.id.questionTextLL);
            holder.questionNumberText = (TextView) view.findViewById(R.id.questionNumberTV);
            holder.questionNameText = (TextView) view.findViewById(R.id.questionNameTV);
            holder.questionDetailsLayout = (LinearLayout) view.findViewById(R.id.questionDetails);

            // Camera
            holder.actionButtonFour = (Button) view.findViewById(R.id.photoAttachmentBTN);
            // Browse
            holder.actionButtonOne = (Button) view.findViewById(R.id.browseAttachmentBTN);
            // Clear
            holder.actionButtonTwo = (Button) view.findViewById(R.id.clearButton);


            holder.inputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
            holder.autoCompleteView = (AutoCompleteTextView) view.findViewById(R.id.attachmentTV);

            holder.radioGroup = (RadioGroup) view.findViewById(R.id.attachmentRG);
            holder.radioYes = (RadioButton) view.findViewById(R.id.positiveNegative_OK_RB);
            holder.radioNo = (RadioButton) view.findViewById(R.id.positiveNegative_NO_RB);

            holder.warningView = view.findViewById(R.id.warningVTV);
            holder.checkButton = (ImageButton) view.findViewById(R.id.checkIVTV);

            holder.specialFieldsLayout = (LinearLayout) view.findViewById(R.id.specialFieldsLL);

            // data layout
            holder.bottomLayout = (FrameLayout) view.findViewById(R.id.dataLayout);

            holder.imageView= (ImageView) view.findViewById(R.id.imageView);
            holder.removeButton= (Button) view.findViewById(R.id.remove);
            holder.signatureView= (ImageView) view.findViewById(R.id.signatureView);
            holder.signatureRemoveButton= (Button) view.findViewById(R.id.signatureRemove);
            holder.signatureLayout= (ViewGroup) view.findViewById(R.id.signature);
            holder.extraLayout= (LinearLayout) view.findViewById(R.id.text);

            view.setTag(holder);
        } else {
            holder = (AttachmentViewHolder) view.getTag();
        }

        if (multiSelect && AppUtils.matchesExpectedValue(question.getQuestionText())){
            holder.questionTextLayout.setVisibility(View.GONE);
        } else {
            holder.questionTextLayout.setVisibility(View.VISIBLE);
        }


        // For example, question text "Photo" is shown as "Photo : ".
        holder.questionNumberText.setText(question.getQuestionText() + " : ");

        // The explanation line is hidden when AppUtils.isEmpty3 accepts it. Otherwise it is shown
        // with its text.
        if (AppUtils.isEmpty3(question.getExplanation()))
            holder.questionNameText.setVisibility(View.GONE);
        else {
            holder.questionNameText.setVisibility(View.VISIBLE);
            holder.questionNameText.setText(question.getExplanation());
        }

        // The check button is hidden on every bind, which undoes anything a recycled row showed
        // before.
        holder.checkButton.setVisibility(View.GONE);
        // Mandatory status is checked with the listener and the full item list, not with this item
        // alone.
        holder.warningView.setVisibility(question.isMandatory(getListener(), items) ? View.VISIBLE : View.GONE);

        // hide them all
        for (int index = 0; index < holder.questionDetailsLayout.getChildCount(); ++index)
            holder.questionDetailsLayout.getChildAt(index).setVisibility(View.GONE);

        // Every detail child is hidden before this runs, so the item only has to make visible the
        // controls it uses. Without that, a recycled row would keep controls from an earlier
        // question. The item is bound as enabled only when both the checker and the item's own
        // isActive are true.
        question.bindView(holder, activity, this, position, enabledChecker.isEnabled() && question.isActive());
        // Gives the listener lambdas below a named reference to this adapter.
        final DocumentAttachmentAdapter adapter = this;

        // A long press on the question text opens a one-entry menu. Choosing the entry calls reset
        // on this row's item and refreshes the whole list if reset returns true; otherwise it
        // shows a not-implemented toast.
        holder.questionTextLayout.setOnLongClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(adapter.getContext(), holder.questionTextLayout);
            popupMenu.getMenu().add(R.string.default_menu);

            popupMenu.setOnMenuItemClickListener(item -> {
                if (question.reset()) {
                    adapter.notifyDataSetChanged();
                } else
                    Toast.makeText(adapter.getContext(), item.getTitle() + " not implemented", Toast.LENGTH_SHORT).show();

                return true;
            });

            popupMenu.show();
            // Returning false reports the long click as not consumed.
            return false;
        });
        return view;
    }

    /**
     * Chooses the name builder by image type. Any ImageType without a case here gives null.
     */
    public String buildImagePath(DocumentImageItem.ImageType mainType, DocumentItem documentItem) {
        switch (mainType) {
            case Document:
                return buildDocumentImagePath(documentItem);
            case Product:
                return buildProductImagePath(documentItem);
            case Category:
                return buildCategoryImagePath(documentItem);
            case VisitSummery:
                return buildVisitSummaryImagePath(documentItem);
        }

        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public List getItems() {
        return items;
    }

    public GroupMapProvider getListener() {
        return listener;
    }

    public int getType() {
        return type;
    }

    public void setDocAnswerId(String value) {
        this.docAnswerId = value;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDocumentLine(DocumentLine documentLine) {
        this.documentLine = documentLine;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a path for the row that openCamera recorded and stores it as that item's value. The
     * builder is chosen from the item's own getImageType, not from the type openCamera received.
     * The item must therefore be a DocumentImageItem.
     */
    public String buildCurrentImagePath() {
        DocumentItem item = (DocumentItem) getItem(this.selectedPosition);
        String imagePath = buildImagePath(((DocumentImageItem) item).getImageType(), item);
        item.setValue(imagePath);
        return imagePath;
    }

    /**
     * Holds the widgets of row_question, looked up once per inflated row. DocumentItem.bindView
     * receives it and fills in the controls its type uses.
     */
    public static class AttachmentViewHolder {
        public LinearLayout specialFieldsLayout;
        public ImageButton checkButton;
        public LinearLayout questionTextLayout;
        public TextView questionNumberText;
        public TextView questionNameText;
        public LinearLayout questionDetailsLayout;
        public Button actionButtonFour;
        public Button actionButtonTwo;
        public TextInputLayout inputLayout;
        public AutoCompleteTextView autoCompleteView;
        public Button actionButtonOne;
        public RadioGroup radioGroup;
        public RadioButton radioYes;
        public RadioButton radioNo;
        public View warningView;
        public FrameLayout bottomLayout;
        public ImageView imageView;
        public Button removeButton;
        public LinearLayout extraLayout;
        public ViewGroup signatureLayout;
        public ImageView signatureView;
        public Button signatureRemoveButton;

    }

    /**
     * Reports whether rows may be edited. It is asked again on each getView, so a change appears
     * only after the list is redrawn.
     */
    public interface EnabledChecker {
        boolean isEnabled();
    }
}
