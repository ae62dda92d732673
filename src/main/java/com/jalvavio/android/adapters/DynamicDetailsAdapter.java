/*
 * Feeds dynamic detail items into rows that all share one layout: getView builds or reuses a
 * ViewHolder holding every possible control, resets visibility, and hands the holder to the item's
 * own InitiateView. Pictures take two steps: TakePicture records the row in LastPosition, builds a
 * file path by the item's picture type and launches the camera, and later
 * setTemporaryNameToLastPosition or setRawAnswerToLastPosition rebuilds that path for the same row
 * and stores it on the item. Product, category and generic paths read the document line, category
 * id and customer id given through the setters, so those must be set before such pictures are
 * taken.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvavio.BL.ADynamicDetailItem;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.DynamicDetailPicture;
import com.jalvavio.BL.DynamicDetailPicture.eDynamicPictureType;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;
import app.helpers.CameraIntent;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.util.List;

public class DynamicDetailsAdapter extends ArrayAdapter<ADynamicDetailItem> {

    /**
     * Global enable switch: getView enables an item's controls only when this returns true and the
     * item itself is also enabled.
     */
    public interface iIsEnabledObserver {
        public boolean isEnabled();
    }

    /****************** START Dynamic Detail Item ******************/
    public static final int sf_IMAGE_SELECT_REQUEST_CODE = 5738;
    /**
     * Position of the row whose picture was last requested; it starts at -1 and is set only by
     * TakePicture, so the ToLastPosition methods may run only after a TakePicture call.
     */
    public int LastPosition = -1;
    /**
     * Only stored and returned through its setter and getter; nothing else in this class reads it.
     */
    private int m_LastPressedBarcodePosition;


    /**
     * The same list is handed to the ArrayAdapter superclass, so getItem and this field see the
     * same items; it is also passed whole to isMandatory.
     */
    private List<ADynamicDetailItem> m_DynamicDetails;
    private String m_CategoryId;
    private String m_CategoryName;
    private CameraIntent m_CameraUtils;
    private Activity m_Activity;
    private iIsEnabledObserver isEnabledObserver;
    private DocumentLine m_DocumentLine = null;
    private String customerId;
    /**
     * When true, getView hides any row whose description satisfies AppUtils.matchesExpectedValue.
     */
    private boolean m_IsHideItemWithMissingCaption;
    private final IDynamicDetailsConditionsHolder m_DynamicDetailsConditionsHolder;


    public DynamicDetailsAdapter(Activity activity, List<ADynamicDetailItem> dynamicDetails, iIsEnabledObserver isEnabledObserver, boolean isHideItemWithMissingCaption, IDynamicDetailsConditionsHolder dynamicDetailsConditionsHolder) {
        super(activity, R.layout.new_customer_extended_detail_item, dynamicDetails);
        m_DynamicDetails = dynamicDetails;
        this.isEnabledObserver = isEnabledObserver;
        m_Activity = activity;
        m_IsHideItemWithMissingCaption = isHideItemWithMissingCaption;
        m_DynamicDetailsConditionsHolder = dynamicDetailsConditionsHolder;
    }

    /**
     * Holds every control a row may need, since one row layout serves all item types and each item
     * decides which controls to show.
     */
    public static class ViewHolder {
        public LinearLayout MainLayout;
        public TextView DetailDescription;
        public TextView Explanation;
        public LinearLayout DetailControlsLayout;
        public Button InputButton;
        public Button multipleChoiceButton;
        public Button DateButton;
        public CloseableSpinner OptionsSpinner;
        public RadioGroup YesNo;
        public RadioButton Yes;
        public RadioButton No;
        public LinearLayout MandatoryMarkLayout;
        public Button BarcodeButton;

        public LinearLayout TextLayout;
        public FrameLayout ImageLayout;
        public ImageView ImageView;
        public Button TakePictureButton;
        public LinearLayout PictureLayout;
    }
    /****************** END Dynamic Detail Item ******************/

    public List<ADynamicDetailItem> getDynamicDetails() {
        return m_DynamicDetails;
    }

    public void setCategoryId(String categoryId) {
        m_CategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        m_CategoryName = categoryName;
    }

    public void setDocumentLine(DocumentLine documentLine) {
        m_DocumentLine = documentLine;
    }

    public Activity getActivity() {
        return m_Activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ADynamicDetailItem item = getItem(position);

        // A new row is inflated and its views looked up once, then the holder is cached in the
        // view's tag; a recycled row takes the holder from the tag instead of calling findViewById
        // again.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.new_customer_extended_detail_item, null);

            holder = new ViewHolder();
            holder.MainLayout = (LinearLayout) convertView.findViewById(R.id.MainLayout);
            holder.DetailDescription = (TextView) convertView.findViewById(R.id.DetailDescription);
            holder.Explanation = (TextView) convertView.findViewById(R.id.Explanation);
            holder.DetailControlsLayout = (LinearLayout) convertView.findViewById(R.id.DetailControlsLayout);
            holder.InputButton = (Button) convertView.findViewById(R.id.InputButton);
            holder.multipleChoiceButton = (Button) convertView.findViewById(R.id.multipleChoiceButton);
            holder.DateButton = (Button) convertView.findViewById(R.id.DateButton);
            holder.OptionsSpinner = (CloseableSpinner) convertView.findViewById(R.id.OptionsSpinner);
            holder.YesNo = (RadioGroup) convertView.findViewById(R.id.YesNo);
            holder.Yes = (RadioButton) convertView.findViewById(R.id.Yes);
            holder.No = (RadioButton) convertView.findViewById(R.id.No);
            holder.MandatoryMarkLayout = (LinearLayout) convertView.findViewById(R.id.MandatoryMarkLayout);
            holder.BarcodeButton = (Button) convertView.findViewById(R.id.BarcodeButton);


            holder.TextLayout = (LinearLayout) convertView.findViewById(R.id.TextLayout);
            holder.ImageLayout = (FrameLayout) convertView.findViewById(R.id.ImageLayout);
            holder.ImageView = (ImageView) convertView.findViewById(R.id.img);
            holder.TakePictureButton = (Button) convertView.findViewById(R.id.TakePictureButton);
            holder.PictureLayout = (LinearLayout) convertView.findViewById(R.id.PictureLayout);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on both branches because a recycled row may still carry GONE from an
        // earlier item.
        if (m_IsHideItemWithMissingCaption && AppUtils.matchesExpectedValue(item.getDescription()))
            holder.MainLayout.setVisibility(View.GONE);
        else
            holder.MainLayout.setVisibility(View.VISIBLE);

        holder.DetailDescription.setText(item.getDescription() + " : ");

        // Both branches set visibility for the same recycling reason; the text is set only when
        // there is an explanation to show.
        if (AppUtils.isEmpty3(item.getExplanation()))
            holder.Explanation.setVisibility(View.GONE);
        else {
            holder.Explanation.setVisibility(View.VISIBLE);
            holder.Explanation.setText(item.getExplanation());
        }
        //without this line, the barcode button will be seen ,and then hidden, in next lines
        holder.BarcodeButton.setVisibility(View.GONE);

        // isMandatory receives the conditions holder and the full item list, and the mark is shown
        // only when it returns true.
        holder.MandatoryMarkLayout.setVisibility(item.isMandatory(getDynamicDetailsConditionsHolder(), m_DynamicDetails) ? View.VISIBLE : View.GONE);

        // Every child of the controls layout is hidden before InitiateView runs, so no control
        // left visible by the row's earlier use stays shown unless InitiateView makes it visible
        // again.
        for (int i = 0; i < holder.DetailControlsLayout.getChildCount(); i++)
            holder.DetailControlsLayout.getChildAt(i).setVisibility(View.GONE);

        // The item receives the activity, this adapter and its position; its controls are enabled
        // only when both the observer and the item report enabled.
        item.InitiateView(holder, m_Activity, this, position, isEnabledObserver.isEnabled() && item.isEnabled());

        return convertView;

    }

    /**
     * Picks the path builder by picture type; a type matching none of the four cases leaves the
     * name null. The ToLastPosition methods call this again with LastPosition rather than keeping
     * the path built in TakePicture.
     */
    private String createTemporaryPicture(eDynamicPictureType dyanmicType, int position) {
        String temporaryName = null;
        switch (dyanmicType) {
            case Document:
                temporaryName = CreateTemporaryName(position);
                break;
            case Product:
                temporaryName = CreateProductTemporaryName(position);
                break;
            case Category:
                temporaryName = CreateCategoryTemporaryName(position);
                break;
            case Generic:
                temporaryName = CreateTemporaryGenericName((DynamicDetailPicture) getItem(position), customerId);
                break;
        }
        Log.d("DynamicDetailsAdapter", "temporaryName: " + temporaryName);
        return temporaryName;
    }

    /**
     * Records the position first so the ToLastPosition methods can find the row later, then builds
     * the target path and asks the camera intent to write there. A failure while creating the
     * intent or starting the activity is logged and reported in an OK dialog whose OK button does
     * nothing more.
     */
    public void TakePicture(eDynamicPictureType dyanmicType, int position) {
        int requestCode = sf_IMAGE_SELECT_REQUEST_CODE;
        LastPosition = position;

        m_CameraUtils = new CameraIntent();

        String temporaryName = createTemporaryPicture(dyanmicType, position);

        try {
            Intent i = m_CameraUtils.createCaptureIntentFromPath(temporaryName);
            m_Activity.startActivityForResult(i, requestCode);
        } catch (Exception e) {
            Logger.Instance().Write("fail open camera, ", e);
            new OkDialog(m_Activity, m_Activity.getString(R.string.ASKIMessage),
                    m_Activity.getString(R.string.CannotOpenCamera)) {

                @Override
                protected void OnOkClick() {

                }
            }.Show();
        }
    }

    /**
     * Static, so it needs no adapter; the path is the dynamic details folder followed by a name
     * built from the customer id, the picture's field id, the literal "[MobileNumber]" token and
     * true.
     */
    public static String CreateTemporaryGenericName(DynamicDetailPicture dynamicDetailPicture, String customerId) {
        return AppStoragePaths.dynamicDetailsFolder()
                + DynamicDetailPicture.getGenericPictureName(
                customerId,
                dynamicDetailPicture.getFielsId(), "[MobileNumber]", true);
    }

    /**
     * Document pictures: the folder plus a name built by the item from three literal bracketed
     * tokens.
     */
    public String CreateTemporaryName(int position) {
        return AppStoragePaths.dynamicDetailsFolder() + ((DynamicDetailPicture) getItem(position)).getPictureName("[DocHeaderId]", "[DocAnswerId]", "[MobileNumber]");
    }

    /**
     * Requires setDocumentLine to have been called; the product part joins the line's product id,
     * the literal "[PID]" and the occurrence number, e.g. product 42 with occurrence 3 gives
     * "42[PID]3".
     */
    public String CreateProductTemporaryName(int position) {
        return AppStoragePaths.dynamicDetailsFolder() + ((DynamicDetailPicture) getItem(position)).getProductPictureName("[DocHeaderId]", m_DocumentLine.ProductId + "[PID]" + m_DocumentLine.OccurrenceNumber, "[DocAnswerId]", "[MobileNumber]");
    }

    /**
     * Uses the id given to setCategoryId as is, so it is null when that setter was never called.
     */
    public String CreateCategoryTemporaryName(int position) {
        return AppStoragePaths.dynamicDetailsFolder() + ((DynamicDetailPicture) getItem(position)).getCategoryPictureName("[DocHeaderId]", m_CategoryId, "[DocAnswerId]", "[MobileNumber]");
    }

    /**
     * Rebuilds the path for LastPosition from the item's own picture type and stores the full path
     * as the item's answer; TakePicture must have set LastPosition first, since -1 is not a valid
     * position.
     */
    public String setTemporaryNameToLastPosition() {
        String temporaryName;

        temporaryName = createTemporaryPicture(((DynamicDetailPicture) getItem(LastPosition)).getDynamicPictureType(), LastPosition);
        getItem(LastPosition).setAnswer(temporaryName);

        return temporaryName;
    }

    /**
     * Returns the full path but stores as the raw answer only the part from the last slash on,
     * slash included; e.g. "/dir/x.jpg" stores "/x.jpg".
     */
    public String setRawAnswerToLastPosition() {
        String temporaryName;

        temporaryName = createTemporaryPicture(((DynamicDetailPicture) getItem(LastPosition)).getDynamicPictureType(), LastPosition);
        ((DynamicDetailPicture) getItem(LastPosition)).setRawAnswer(temporaryName.substring(temporaryName.lastIndexOf("/")));

        return temporaryName;
    }

    /**
     * Read only when a Generic picture path is built through CreateTemporaryGenericName.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setLastPressedBarcodePosition(int lastPressedBarcodePosition) {
        m_LastPressedBarcodePosition = lastPressedBarcodePosition;
    }

    public int getLastPressedBarcodePosition() {
        return m_LastPressedBarcodePosition;
    }

    public IDynamicDetailsConditionsHolder getDynamicDetailsConditionsHolder() {
        return m_DynamicDetailsConditionsHolder;
    }
}
