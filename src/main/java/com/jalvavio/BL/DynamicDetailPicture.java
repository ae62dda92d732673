/*
 * Builds, parses and shows the file name of a picture answer for one dynamic detail question. The
 * picture type selects one of four naming schemes: Document, Product or Category names are
 * assembled from header, row, answer and mobile-number ids, while Generic uses the raw answer as
 * given. setAnswer splits a stored name back into those ids, and getPictureByType rebuilds it from
 * them, so both directions must keep the same part order. InitiateView resolves the name under
 * AppStoragePaths.dynamicDetailsFolder(), shows that file or a default image, and hands capture
 * requests to the adapter.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.DynamicDetailsAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class DynamicDetailPicture extends ADynamicDetailItem {
    public static final String sf_PictureHeaderPrefix = "doc_";
    public static final String sf_PictureDetailIdPrefix = "_lineID_";
    public static final String sf_PictureDetailPrefix = "_line_";
    public static final String sf_PictureProductPrefix = "_Product_";
    public static final String sf_PictureCategoryPrefix = "_Category_";
    public static final String sf_PictureExtention = ".jpg";
    public static final String sf_PictureMobileNumberPrefix = "_";

    private String m_DocAnswerId;
    private String m_DocHeaderId;
    private String m_ProductRowId;
    private String m_CategoryId;
    private String m_MobileNumber;

    /**
     * Defaults to Document. It selects both the naming scheme in getPictureByType and the split
     * positions in setAnswer, so set it before calling setAnswer.
     */
    private eDynamicPictureType m_DynamicPictureType = eDynamicPictureType.Document;

    public static final String sf_TemporaryDocHeader = "[DocHeaderId]";
    public static final String sf_TemporaryProductId = "[PID]";
    public static final String sf_TemporaryDocAnswer = "[DocAnswerId]";
    public static final String sf_TemporaryMobileNumber = "[MobileNumber]";
    /**
     * Holds the last string passed to setAnswer or setRawAnswer. In Generic mode it is returned as
     * the picture name, and IsAnswered treats any non-empty value as answered.
     */
    private String rawAnswer;

    public DynamicDetailPicture(String[] i_FieldsCopy) {
        super(i_FieldsCopy);
    }

    /**
     * Joins the parts with underscores and adds a TEMP_ prefix when isTemporary is set. For
     * example, ("555", "10", "1200", true) gives "TEMP_555_10_1200.jpg".
     */
    public static String getGenericPictureName(String i_MobileNumber, String i_DocumentNumber, String i_PictureTime, boolean isTemporary) {
        return (isTemporary ? "TEMP_" : "") + i_MobileNumber + "_" + i_DocumentNumber + "_" + i_PictureTime + ".jpg";
    }

    /**
     * Returns "" if any part is empty per AppUtils.isEmpty3. Otherwise it builds, for example,
     * "doc_12_lineID_7_line_F_555.jpg", where F is getFielsId().
     */
    public String getPictureName(String i_DocumentNumber, String i_Line, String i_MobileNumber) {
        if (AppUtils.isEmpty3(i_DocumentNumber) || AppUtils.isEmpty3(i_Line) || AppUtils.isEmpty3(i_MobileNumber)) {
            return "";
        }
        return sf_PictureHeaderPrefix + i_DocumentNumber + sf_PictureDetailIdPrefix + i_Line + sf_PictureDetailPrefix + getFielsId() + sf_PictureMobileNumberPrefix + i_MobileNumber + sf_PictureExtention;
    }

    /**
     * Same empty-part rule as getPictureName, with "_Product_<id>" after the header id. For
     * example, "doc_12_Product_4_lineID_7_line_F_555.jpg".
     */
    public String getProductPictureName(String i_DocHeaderId, String i_ProductId, String i_DocAnswerId, String i_MobileNUmber) {
        if (AppUtils.isEmpty3(i_DocHeaderId) || AppUtils.isEmpty3(i_DocAnswerId) || AppUtils.isEmpty3(i_MobileNUmber) || AppUtils.isEmpty3(i_ProductId)) {
            return "";
        }
        return sf_PictureHeaderPrefix + i_DocHeaderId + sf_PictureProductPrefix + i_ProductId + sf_PictureDetailIdPrefix + i_DocAnswerId + sf_PictureDetailPrefix + getFielsId() + sf_PictureMobileNumberPrefix + i_MobileNUmber + sf_PictureExtention;
    }

    /**
     * Same layout as the product name, but the "_Category_<id>" segment takes the place of the
     * product segment.
     */
    public String getCategoryPictureName(String i_DocHeaderId, String i_CategoryId, String i_DocAnswerId, String i_MobileNUmber) {
        if (AppUtils.isEmpty3(i_DocHeaderId) || AppUtils.isEmpty3(i_DocAnswerId) || AppUtils.isEmpty3(i_MobileNUmber) || AppUtils.isEmpty3(i_CategoryId)) {
            return "";
        }
        return sf_PictureHeaderPrefix + i_DocHeaderId + sf_PictureCategoryPrefix + i_CategoryId + sf_PictureDetailIdPrefix + i_DocAnswerId + sf_PictureDetailPrefix + getFielsId() + sf_PictureMobileNumberPrefix + i_MobileNUmber + sf_PictureExtention;
    }

    /**
     * In Document mode, m_DocAnswerId fills the line slot. Category and any unlisted type share
     * the category scheme.
     */
    private String getPictureByType() {
        switch (m_DynamicPictureType) {
            case Document:
                return getPictureName(m_DocHeaderId, m_DocAnswerId, m_MobileNumber);
            case Product:
                return getProductPictureName(m_DocHeaderId, m_ProductRowId, m_DocAnswerId, m_MobileNumber);
            case Generic:
                return rawAnswer;
            case Category:
            default:
                return getCategoryPictureName(m_DocHeaderId, m_CategoryId, m_DocAnswerId, m_MobileNumber);
        }
    }

    @Override
    public String getAnswerString() {
        return getPictureByType();
    }

    @Override
    public String getAnswerText() {
        return getPictureByType();
    }

    @Override
    public String getAnswer() {
        return getPictureByType();
    }

    /**
     * Java binds && before ||, so this holds when header, mobile and answer ids are all present,
     * or when rawAnswer alone is non-empty. The product and category ids are not checked.
     */
    @Override
    public boolean IsAnswered() {
        return !AppUtils.isEmpty3(m_DocHeaderId) && !AppUtils.isEmpty3(m_MobileNumber) && !AppUtils.isEmpty3(m_DocAnswerId) || !AppUtils.isEmpty3(rawAnswer);
    }

    @Override
    public void setAnswer(String i_Answer) {
        // Stored before parsing, so rawAnswer is set even when the split below fails.
        rawAnswer = i_Answer;
        switch (m_DynamicPictureType) {
            case Document:
                try {
                    // Splitting "doc_12_lineID_7_line_F_555.jpg" on "_" gives seven parts: [1]=12,
                    // [3]=7 and [6]="555.jpg", which loses its extension. This only holds if no id
                    // contains an underscore. Too few parts or a null answer throws inside the
                    // try, which keeps the fields assigned before the failure and leaves the rest
                    // unchanged.
                    String[] items = i_Answer.split("_");
                    m_DocHeaderId = items[1];
                    m_DocAnswerId = items[3];
                    m_MobileNumber = items[6].replace(sf_PictureExtention, "");
                } catch (Exception e) {
                }
                break;
            case Product:
                try {
                    // "doc_12_Product_4_lineID_7_line_F_555.jpg" splits into nine parts: [1]=12,
                    // [3]=4, [5]=7 and [8]="555.jpg".
                    String[] items = i_Answer.split("_");
                    m_DocHeaderId = items[1];
                    m_ProductRowId = items[3];
                    m_DocAnswerId = items[5];
                    m_MobileNumber = items[8].replace(sf_PictureExtention, "");
                } catch (Exception e) {
                }
                break;
            case Category:
                try {
                    // The category layout gives the same nine-part split as the product layout,
                    // with the category id at [3]. Generic mode has no case here and keeps only
                    // rawAnswer.
                    String[] items = i_Answer.split("_");
                    m_DocHeaderId = items[1];
                    m_CategoryId = items[3];
                    m_DocAnswerId = items[5];
                    m_MobileNumber = items[8].replace(sf_PictureExtention, "");
                } catch (Exception e) {
                }
        }
    }

    @Override
    public void InitiateView(DynamicDetailsAdapter.ViewHolder i_ViewHolder, final Context i_Context, final DynamicDetailsAdapter i_Adapter, final int i_Position,
                             boolean i_IsEnabled) {
        i_ViewHolder.PictureLayout.setVisibility(View.VISIBLE);
        final String pictureName = getPictureByType();

        Log.d("DynamicDetailPicture", "InitiateView. try load: " + pictureName);
        // The name is resolved once per bind, so both click handlers below use the path computed
        // at bind time.
        final File file = new File(AppStoragePaths.dynamicDetailsFolder() + pictureName);
        i_ViewHolder.TakePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An existing file is deleted before capture, so the new shot can take the
                    // same name and a failed capture shows the default image rather than the old
                    // one.
                    if (!file.isDirectory() && file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
                i_Adapter.TakePicture(m_DynamicPictureType ,i_Position);

            }
        });
        // A picture loads only when AppUtils.matchesExpectedValue rejects the name and the file
        // exists. Glide caching is off in both branches so that a re-taken file under an unchanged
        // path is read fresh instead of from cache.
        if (!AppUtils.matchesExpectedValue(pictureName) && file.exists()) {
            Glide.with(i_Context).load(file).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(i_ViewHolder.ImageView);
            i_ViewHolder.ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPicture(i_Adapter.getActivity(), pictureName);
                }
            });
        } else {
            // Clears any tap handler this reused holder kept from an earlier binding, so the
            // default image opens nothing.
            i_ViewHolder.ImageView.setOnClickListener(null);
            Glide.with(i_Context).load(R.drawable.prod_default_image).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(i_ViewHolder.ImageView);
        }
    }

    private void viewPicture(Activity i_Activity, String i_ImageName) {
        Intent intent = new Intent();
        File imageFile = new File(AppStoragePaths.dynamicDetailsFolder() + i_ImageName);
        // The authority string must match a FileProvider declared in the app manifest. The content
        // URI and the read grant let the external viewer open a file in app storage.
        Uri photoURI = FileProvider.getUriForFile(i_Activity, "com.jalvavio.android.fileprovider", imageFile);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(photoURI, "image/jpeg");
        i_Activity.startActivity(intent);
    }

    public eDynamicPictureType getDynamicPictureType() {
        return m_DynamicPictureType;
    }

    public void setDynamicPictureType(eDynamicPictureType i_DynamicPictureType) {
        this.m_DynamicPictureType = i_DynamicPictureType;
    }


    public enum eDynamicPictureType {
        Document,
        Product,
        Category,
        Generic
    }

    public String getRawAnswer() {
        return rawAnswer;
    }

    public void setRawAnswer(String i_RawAnswer) {
        this.rawAnswer = i_RawAnswer;
    }
}
