/*
 * Downloads the media files listed by MediaRequestGenerator in three steps: checks before the
 * download, builds the request, then handles the result. Before the download, PerformActions
 * collects the requested files into m_RequestedFiles and stops when there are none. For ASKI_WS it
 * also writes Media.xml and zips it. GetSyncParameters then reads that list or that zip, so it
 * relies on PerformActions having run first. After a download, media the generator no longer needs
 * is deleted. On failure, the NoData flag decides between a toast and an error dialog.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.MediaRequestGenerator;
import com.jalvavio.BL.MediaRequestGenerator.FileDetails;
import com.jalvavio.Interfaces.IJSONField;
import net.iharder.Base64;
import com.jalvavio.android.Compress;
import com.jalvavio.android.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the media files that MediaRequestGenerator lists as requested. The request body
 * depends on the communication type: a FileName/Location list for JalvaVioAPI, or a Base64-encoded
 * zip otherwise.
 */
public class DownloadMediaFromServerManager extends ADownloadMediaFromServerManager {

	/**
	 * Controls whether the no-data case shows a toast; an error dialog does not depend on it.
	 */
	private boolean m_ShowNoData;
	private MediaRequestGenerator m_MediaRequestGenerator;
	/**
	 * Set when nothing was requested or the XML could not be generated, so the failure handler
	 * shows no error dialog.
	 */
	private boolean NoData;
	/**
	 * Filled in PerformActions and read later when the RequestItems array is built.
	 */
	private List<FileDetails> m_RequestedFiles;
	/**
	 * Chooses the user id sent to the server: the route on POD devices, the user code otherwise.
	 */
	private final boolean m_IsPod;

	public DownloadMediaFromServerManager(Context context, boolean i_ShowNoData, boolean i_IsPod) {
		super(context, true, false, true);
		m_ShowNoData = i_ShowNoData;
		m_IsPod = i_IsPod;
	}

	@Override
	protected AMediaCommunicationTask createCommunicationTask() {
		// Read once when the task is created, so later changes to Cart do not affect this request.
		final String userId = m_IsPod ? Cart.Instance().getRoute() : Cart.Instance().getUserCode();
		return new AMediaCommunicationTask(m_Context, m_IsShowDialog, m_RetryIfFailed, m_AlertSuccess) {
			@Override
			protected String GetSyncParameters() throws Exception {
				JSONObject mainSyncParams = getMainSyncParams(m_Context, "", userId, false, false, "",
						SyncServiceUtils.SyncDataType.DownloadMedia);
				// Each requested file becomes one RequestItems element with FileName set to
				// FullName and Location set to Location. On a JSONException the request goes out
				// without RequestItems.
				if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {
					try {
						mainSyncParams.put("RequestItems",
								JSONManager.CreateArrayFromList(m_RequestedFiles, new IJSONField() {
									@Override
									public String getName() {
										return "FileName";
									}

									@Override
									public String getData(Object element) {
										FileDetails fileDetails = (MediaRequestGenerator.FileDetails) element;
										return fileDetails.FullName;
									}
								}, new IJSONField() {

									@Override
									public String getName() {
										return "Location";
									}

									@Override
									public String getData(Object element) {
										FileDetails fileDetails = (MediaRequestGenerator.FileDetails) element;
										return fileDetails.Location;
									}
								}));
					} catch (JSONException e) {
					}
				} else {
					// Other types send the zip made in PerformActions as Base64. If reading the
					// zip fails, RequestData is sent empty.
					String requestData = "";
					try {
						requestData = Base64.encodeFromFile(getMediaRequestGenerator().f_XmlMediaFileLocation
								+ "MediaDeltaList.zip");
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						mainSyncParams.put("RequestData", requestData);
					} catch (JSONException e) {
					}
				}

				return mainSyncParams.toString();
			}

			@Override
			protected int GetTimeOut() {
				return AppHash.Instance().LongTimeOutInMiliseconds;
			}

			@Override
			protected void addConnectionProperties(HttpURLConnection connection) {

			}
		};
	}

	@Override
	protected void procceessDownloadedData() {
		// Runs after a successful download and uses the same generator instance that listed the
		// files.
		getMediaRequestGenerator().DeleteIrrelevantMedia();
	}

	@Override
	protected ADownloadServerDataManager.IBeforeDownloadActions getBeforeDownloadActions() {
		return new ADownloadServerDataManager.IBeforeDownloadActions() {

			@Override
			public boolean PerformActions() {
				MediaRequestGenerator mediaRequestGenerator = getMediaRequestGenerator();
				m_RequestedFiles = mediaRequestGenerator.GetRequestedFiles().List;

				// A null or empty list sets NoData, so the failure handler shows at most a toast.
				if (m_RequestedFiles == null || m_RequestedFiles.size() <= 0) {
					NoData = true;
					return false;
				}

				// Only ASKI_WS needs the zip; GetSyncParameters later Base64-encodes it from the
				// same folder.
				if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.ASKI_WS)
					try {
						if (!tryGenerateXml(mediaRequestGenerator)
								|| !tryCompressXmlToZip(mediaRequestGenerator)) {
							return false;
						}
					} catch (Exception e) {
						return false;
					}
				return true;
			}

		};
	}

	/**
	 * Created on first use, so every step works with one instance and one f_XmlMediaFileLocation.
	 */
	private MediaRequestGenerator getMediaRequestGenerator() {
		if (m_MediaRequestGenerator == null) {
			m_MediaRequestGenerator = new MediaRequestGenerator();
		}
		return m_MediaRequestGenerator;
	}

	@Override
	protected boolean DoOnFailedAndCallOnDownloadFailed(
			final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
		if (NoData) {
			if (m_ShowNoData) {
				AppUtils.showToastMessage(m_Context, m_Context.getString(R.string.NoDataToUpload), Toast.LENGTH_LONG);
			}
		} else {

			String exceptionMessage = "";
			try {
				// If m_Exception is null, the call throws; the exception is caught and the message
				// stays empty.
				exceptionMessage = m_Exception.getMessage();
			} catch (Exception e) {
			}

			if (!(exceptionMessage != null)) {
				exceptionMessage = "";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
			// The dialog cannot be dismissed. Pressing OK finishes the hosting Activity, then
			// calls the success callback with null.
			builder.setMessage(m_Context.getString(R.string.sync_is_not_success) + "\n\n" + exceptionMessage)
					.setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
								@SuppressWarnings("unused") final int id) {
							((Activity) m_Context).finish();
							if (i_OnDownloadServerDataResult != null) {
								i_OnDownloadServerDataResult.OnDownloadCompleteSuccessfully(null);
							}
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
		// Returns true only when no exception was recorded, including the no-data case.
		return m_Exception == null;
	}
	
	private boolean tryCompressXmlToZip(MediaRequestGenerator mediaRequestGenerator) throws Exception {
		 // Zips Media.xml from f_XmlMediaFileLocation into MediaDeltaList.zip in the same folder,
		 // the path GetSyncParameters reads.
		 String[] listXmlFileName = {"Media.xml"};
		Compress compress = new Compress(listXmlFileName, mediaRequestGenerator.f_XmlMediaFileLocation + "MediaDeltaList.zip", mediaRequestGenerator.f_XmlMediaFileLocation);
		compress.zip();
		return true;
	}

	private boolean tryGenerateXml(MediaRequestGenerator mediaRequestGenerator) throws Exception {
		// On failure it sets NoData and throws rather than returning false. The caller's catch
		// turns the exception into a false result.
		boolean isSuccess = mediaRequestGenerator.TryGenerateXml();
		if (!isSuccess) {
			NoData = true;
			throw new Exception(m_Context.getString(R.string.NoDataFound));
		}

		return isSuccess;
	}
}
