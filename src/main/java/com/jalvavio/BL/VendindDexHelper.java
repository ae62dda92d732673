/*
 * Handles vending-machine DEX data, stored as one file per customer and visit in the dex folder.
 * getVendingData resets the logger, then either copies a test file or connects to the machine
 * under a progress dialog. It reports the result and offers a retry on failure. The reader methods
 * open an existing data file through FileReaderBase, or give null or an empty id when the file is
 * absent.
 */
package com.jalvavio.BL;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vending.Manager.Data.FileReaderBase;
import com.jalvavio.vending.VendingDexManager;

import java.io.File;
import java.io.Serializable;

public class VendindDexHelper implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Read once at class load. File names are appended without a separator, so the folder string
	 * must end with one for files to land inside it.
	 */
	public static final String sf_DexFileSaveLocation = AppStoragePaths.dexFolder();


	public static String getDexFileName(String i_CustomerId, String i_VisitGuid)
	{
		// Example: customer "C1", visit "G1" gives "DEX_C1_G1.txt".
		return String.format("DEX_%s_%s.txt", i_CustomerId, i_VisitGuid);
	}

	public static String getDexLogFileName(String i_CustomerId, String i_VisitGuid)
	{
		return String.format("DEXLog_%s_%s.txt", i_CustomerId, i_VisitGuid);
	}


	public static void CopyLogToTransmit(String i_CustomerId, String i_VisitGuid)
	{
		String t_DexLogFile = AppStoragePaths.dexFolder();
		t_DexLogFile += getDexLogFileName(i_CustomerId, i_VisitGuid);
		// Copies the current log into the dex folder under the visit's DEXLog name, beside the
		// visit's data file.
		Logger.CopyLogTo(t_DexLogFile);
	}

	private final static String sf_DexTestFileName = "DEX1.txt";


	public static void getVendingData(final Context i_Context, final String i_CustomerId, final String i_VisitGuid)
	{
		// Connection settings come from AppHash, and the received data is written to the visit's
		// DEX file path.
		VendingDexManager t_VendingDexManager =
				new VendingDexManager(
						AppHash.Instance().VendingDexDeviceClass,
						AppHash.Instance().VendingDexConnectionType,
						sf_DexFileSaveLocation + getDexFileName(i_CustomerId, i_VisitGuid),
						null,
						AppHash.Instance().DEXSleepTimeout,
						AppHash.Instance().DEXByteReadSleep
				);

		// Runs on every attempt, including retries, so each attempt starts with the log files
		// deleted and the logger set up again.
		Logger.DeleteLogFiles();
		Logger.InitLogger(null);

		if (AppHash.Instance().IsVendingTestMode)
		{
			// Test mode reads DEX1.txt from the xml folder instead of connecting; if that fails,
			// only an error dialog is shown, with no retry.
			if (!t_VendingDexManager.CreateDexFileFromTestFile(AppStoragePaths.xmlFolder() + sf_DexTestFileName))
				AppUtils.showSimpleDialog(i_Context, "Error", sf_DexTestFileName + " file not exist");

		}
		else
		{
			// Indeterminate and not cancellable; OnFinish dismisses it before showing any result.
			final ProgressDialog progressDialog = ProgressDialog.show(i_Context, null, "Receiving data from the vending machine.", true, false);
			t_VendingDexManager.ConnectAndGetData(
					i_Context,
					new VendingDexManager.IGetDataListener()
					{
						@Override
						public void OnFinish(VendingDexManager.eConnectionMode i_ConnectionMode)
						{
							progressDialog.dismiss();
							// Connected and CannotSendReset both count as success; the second adds
							// a note that the reset was not done.
							if( i_ConnectionMode ==  VendingDexManager.eConnectionMode.Connected)
							{
								AppUtils.showSimpleDialog(
										i_Context,
										"Vending Info",
										"The communication with the vending machine finished successfully!"
								);

                            } else if (i_ConnectionMode ==  VendingDexManager.eConnectionMode.CannotSendReset) {

                                AppUtils.showSimpleDialog(
                                        i_Context,
                                        "Vending Info",
                                        "The communication with the vending machine finished successfully! Note: the RESET was not carried out by the device."
                                );

							}
							else
							{
								// Any other mode offers a retry. Yes calls getVendingData again
								// with the same ids, which builds a new manager and resets the
								// logger; No does nothing.
								new YesNoDialog(i_Context, i_ConnectionMode.getMessage(i_Context) + ", Try again?")
								{
									@Override
									protected void OnYesClick()
									{
										getVendingData(i_Context, i_CustomerId, i_VisitGuid);
									}

									@Override
									protected void OnNoClick()
									{
										
									}
								}.Show();
								
							}
						}

						@Override
						public void LogStep(String i_StepName)
						{

						}
					}
				);
		}
	}

	public static boolean IsDataFileExist(String i_CustomerId, String i_VisitGuid)
	{
		File t_File = new File(sf_DexFileSaveLocation + getDexFileName(i_CustomerId, i_VisitGuid));
		return t_File.exists();
	}

	public static String getMachineIdFromExistingDataFile(String i_CustomerId, String i_VisitGuid)
	{
		FileReaderBase t_FileReaderBase = getDataFile(i_CustomerId, i_VisitGuid);
		// Returns an empty string when the visit has no data file.
		return t_FileReaderBase != null ? t_FileReaderBase.GetMachineId() : "";
	}
	
	public static FileReaderBase getDataFile(String i_CustomerId, String i_VisitGuid)
	{
		FileReaderBase t_FileReaderBase = null;
		// Returns null when the file is absent, so callers must check before using the reader.
		if(IsDataFileExist(i_CustomerId, i_VisitGuid))
		{
			String t_FileLocation = sf_DexFileSaveLocation + getDexFileName(i_CustomerId, i_VisitGuid);
			t_FileReaderBase = new FileReaderBase(t_FileLocation, FileReaderBase.nRecs, 0);
		}
		return t_FileReaderBase;
	}
	
	

}
