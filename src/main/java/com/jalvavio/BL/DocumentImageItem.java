/*
 * Builds, parses, shows and deletes JPEG attachment files in the dynamic details folder. Four
 * static builders produce the name layout for each ImageType and return "" when a required part is
 * empty. currentFileName picks the builder for the current type, using getFieldId() as the line
 * number, and it backs getValue, getLabel, getAnswerText, reset and bindView. setValue splits a
 * stored name back into the id fields by position. bindView shows the file through Glide or a
 * placeholder, and its button deletes the file before asking the adapter to open the camera.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import app.adapters.DocumentAttachmentAdapter;
import app.adapters.DocumentAttachmentAdapter.AttachmentViewHolder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image attachment whose whole state is carried in its file name. The image type decides which
 * name layout is built and which one setValue reads, so setImageType must come before
 * setValue.
 */
public class DocumentImageItem extends DocumentItem {

	public enum ImageType
	{
		Document,
		Product,
		Category,
		VisitSummery
	}

	private String documentId;
	private String productId;
	private String categoryId;
	private String lineId;
	private String imageSuffix;
	private ImageType imageType = ImageType.Document;

	/**
	 * Example: linenumber "3", documentId "D1", lineId "7" and suffix "a" give
	 * "doc_D1_lineID_7_line_3_a.jpg". The line number is not checked for emptiness, unlike the
	 * other parts.
	 */
	public static String documentImageName(String linenumber, String documentId, String lineId, String imageSuffix) {
		if(AppUtils.isEmpty3(documentId) ||
				AppUtils.isEmpty3(lineId) ||
				AppUtils.isEmpty3(imageSuffix))	
		{
			return "";
		}

		return "doc_" + documentId + "_lineID_" + lineId + "_line_" + linenumber + "_" +imageSuffix+".jpg";
	}

	public static String productImageName(String linenumber,String documentId, String productId, String lineId, String imageSuffix) {
		if(AppUtils.isEmpty3(documentId) ||
				AppUtils.isEmpty3(lineId) ||
				AppUtils.isEmpty3(imageSuffix) ||
				AppUtils.isEmpty3(productId))	
		{
			return "";
		}

		try
		{
		// The product id is URL-encoded as UTF-8, and setValue decodes it again. If encoding
		// throws, the raw id is used.
		productId = URLEncoder.encode(productId, "UTF-8");
		}
		catch (UnsupportedEncodingException e) {
		}
		
		return "doc_" + documentId + "_Product_" + productId + "_lineID_" + lineId + "_line_" + linenumber + "_" 
				+imageSuffix+".jpg";
	}

	public static String categoryImageName(String linenumber,String documentId, String categoryId, String lineId, String imageSuffix) {
		if(AppUtils.isEmpty3(documentId) ||
				AppUtils.isEmpty3(lineId) ||
				AppUtils.isEmpty3(imageSuffix) ||
				AppUtils.isEmpty3(categoryId))	
		{
			return "";
		}
		return "doc_" + documentId + "_Category_" + categoryId + "_lineID_" + lineId + "_line_" + linenumber + "_" +imageSuffix+".jpg";
	}

	/**
	 * Only the line number and suffix go into this name. documentId and lineId are not part of it.
	 */
	public static String visitSummaryFileName(String linenumber,String imageSuffix) {
		if(AppUtils.isEmpty3(linenumber) || AppUtils.isEmpty3(imageSuffix))	
		{
			return "";
		}
		return "doc_VisitSummery_line_" + linenumber + "_" +imageSuffix+".jpg";
	}
	
	public DocumentImageItem(String[] values) {
		super(values);
	}

	@Override
	public boolean hasValue() {
		// Only documentId, imageSuffix and lineId are checked. productId and categoryId do not
		// affect this result, even for Product and Category items.
		return !AppUtils.isEmpty3(documentId) &&
				!AppUtils.isEmpty3(imageSuffix) &&
				!AppUtils.isEmpty3(lineId);
	}

	@Override
	public String getLabel() {
		return currentFileName();
	}

	@Override
	public String getAnswerText() {
		return currentFileName();
	}

	@Override
	public String getValue() {
		return currentFileName();
	}

	@Override
	public boolean reset() {
		String fileName = currentFileName();
		// The path is built before the id fields are cleared, because currentFileName depends on
		// them. After clearing, the name would be "".
		File file = new File(AppStoragePaths.dynamicDetailsFolder() + fileName);
		documentId = null;
		lineId = null;
		imageSuffix = null;
		// The fields are cleared and true is returned whether or not the delete succeeds.
		if(!file.isDirectory())
			file.delete();
		return true;
	}

	@Override
	public void setValue(String fileName) {
		ImageType v = imageType;
		switch(v)
		{
			case Document:
				try{
					// Example: "doc_D1_lineID_7_line_3_a.jpg" splits into [doc, D1, lineID, 7,
					// line, 3, a.jpg], giving indexes 1, 3 and 6. An id containing "_" shifts
					// these positions. A failure, such as too few parts, is swallowed, and fields
					// assigned before it keep their new values.
					documentId = fileName.split("_")[1];
					lineId = fileName.split("_")[3];
					imageSuffix = fileName.split("_")[6].replace(".jpg", "");
				}catch (Exception e)
				{
				}
				break;

			case Category:
				try{
					// Example: "doc_D1_Category_C2_lineID_7_line_3_a.jpg" splits into [doc, D1,
					// Category, C2, lineID, 7, line, 3, a.jpg], giving indexes 1, 3, 5 and 8.
					documentId 	= fileName.split("_")[1];
					categoryId 		= fileName.split("_")[3];
					lineId 			= fileName.split("_")[5];
					imageSuffix 	= fileName.split("_")[8].replace(".jpg", "");
				}catch (Exception e)
				{
				}
				break;

			case Product:
				try{
					documentId 	= fileName.split("_")[1];
					// The product id may hold "_", so it is read up to the last "_lineID_".
					productId 	=  URLDecoder.decode(fileName.substring(fileName.indexOf("_Product_") + 9, fileName.lastIndexOf("_lineID_")), "UTF-8");
					// The +9 above skips the 9 characters of "_Product_". The tail
					// "_lineID_7_line_3_a.jpg" splits into ["", lineID, 7, line, 3, a.jpg], so
					// index 2 is the line id and index 5 holds the suffix.
					lineId 		= fileName.substring(fileName.lastIndexOf("_lineID_")).split("_")[2];
					imageSuffix = fileName.substring(fileName.lastIndexOf("_lineID_")).split("_")[5].replace(".jpg", "");
				}catch (Exception e)
				{
				}
				break;
			case VisitSummery:
				try{
					// Example: "doc_VisitSummery_line_3_a.jpg" splits into [doc, VisitSummery,
					// line, 3, a.jpg]. documentId becomes "VisitSummery", lineId becomes "3" and
					// the suffix becomes "a", which is enough for hasValue to return true.
					documentId 	= fileName.split("_")[1];
					lineId 		= fileName.split("_")[3];
					imageSuffix = fileName.split("_")[4].replace(".jpg", "");
				}catch (Exception e)
				{
				}
				break;			
				
		}

	}

	private String currentFileName()
	{
		ImageType v = imageType;
		switch(v)
		{
			case Document: return documentImageName(getFieldId(), documentId, lineId, imageSuffix);
			case Product: return productImageName(getFieldId(), documentId, productId, lineId, imageSuffix);
			case Category: return categoryImageName(getFieldId(), documentId, categoryId, lineId, imageSuffix);
			case VisitSummery: return visitSummaryFileName(getFieldId(), imageSuffix);
		}
		// Reached only if an ImageType constant has no case above.
		return categoryImageName(getFieldId(), documentId, categoryId, lineId, imageSuffix);
	}

	public void setImageType(ImageType typeE) {
		this.imageType = typeE;
	}

	public boolean isFlagSet()
	{
		try {
			// Tests bit 1 of dynamicBehavior read as an integer: "3" gives true and "2" gives
			// false. Null or non-numeric text gives false.
			if (dynamicBehavior != null && ((Integer.parseInt(dynamicBehavior) & 1) == 1))
				return true;
		}
		catch (Exception ignored) {}
		return false;
	}

	@Override
	public void bindView(final AttachmentViewHolder holder, final Context context,
						 final DocumentAttachmentAdapter adapter, final int position, final boolean enabled) {
		holder.bottomLayout.setVisibility(View.VISIBLE);

		// The name and file are captured when the row is bound, so both click handlers act on the
		// name as it was at bind time.
		final String fileName = currentFileName();
		final File file = new File(AppStoragePaths.dynamicDetailsFolder() + fileName);

		holder.actionButtonFour.setEnabled(enabled);
		holder.imageView.setEnabled(enabled);

		// Any existing non-directory file is deleted first. Then the adapter is asked to open the
		// camera for this type and position, with isFlagSet passed along. Errors during the delete
		// are ignored.
		holder.actionButtonFour.setOnClickListener(view -> {
			try
			{
				if(!file.isDirectory())
				{
					if(file.exists())
					{
						file.delete();
					}
				}
			}catch (Exception e)
			{
			}
			adapter.openCamera(imageType, position, isFlagSet());
		});

		// The image is loaded only when the name does not satisfy matchesExpectedValue and the
		// file exists. Both Glide caches are bypassed, so a file rewritten under the same name is
		// read again.
		if(!AppUtils.matchesExpectedValue(fileName) && file.exists())
		{
			Glide.with(context)
					.load(file)
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
					.into(holder.imageView);

			holder.imageView.setOnClickListener(view -> openImage(adapter.getActivity(), fileName));
		}
		else
		{
			// The listener is cleared so a recycled holder does not keep an open-image action from
			// an earlier binding.
			holder.imageView.setOnClickListener(null);

			Glide.with(context)
					.load(R.drawable.ic_no_download)
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true))
					.into(holder.imageView);
		}
	}

	private void openImage(Activity activity, String fileName)
	{
		Intent intent = new Intent();
		File f = new File(AppStoragePaths.dynamicDetailsFolder() + fileName);
		// The authority string must match a FileProvider declared for the app. The read-grant flag
		// lets the receiving viewer open the content URI.
		Uri attachmentUri = FileProvider.getUriForFile(activity, "com.jalvavio.android.fileprovider", f);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(attachmentUri, "image/jpeg");
		activity.startActivity(intent);
	}

	public ImageType getImageType() {
		return imageType;
	}
}
