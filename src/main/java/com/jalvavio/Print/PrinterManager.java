/*
 * Sends prepared print files and images to a Bluetooth printer, framing the bytes for whichever
 * printer SDK AppSettings.labelType selects. SendToPrinter opens the link through Connect, then
 * doAfterConnection starts an AsyncTask that prints either one file count times or every file in a
 * list count times each. The task closes the link with Close, and on the main thread PrintFinish
 * records activity and calls the subclass's OnEndPrint. Connect, Print, printFile, printImage and
 * Close share the socket, output stream and Datecs adapter and printer through fields, and
 * ConnectThread hands its result back through the volatile m_ConnectionResult. Most behaviour is
 * chosen from AppSettings values that are read again at each use, so a settings change takes
 * effect on the next line printed.
 */
package com.jalvavio.Print;

import app.charset.CustomCharset;

import app.dialogs.ConfirmDialog;

import app.ui.BaseActivity;

import com.datecs.api.printer.Printer;
import com.datecs.api.printer.ProtocolAdapter;

import escpos.EscPosPrinter;

import com.sewoo.port.android.BluetoothPort;

import com.sewoo.request.android.RequestHandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.PrinterHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public abstract class PrinterManager
{
	/**
	 * Suffixes added to FileIndentifier when a path is built. TEXT_FILE is the default fileType,
	 * and LABEL_FILE is used for the extra label print in PrintAsyncTask.
	 */
	public static String TEXT_FILE  = ".txt"  ;
	public static String LABEL_FILE = ".lbl"  ;
	public static final int PRINTER_DEVICE = 1664;
	/**
	 * These values are compared with AppSettings.labelType to choose the protocol. Any other value
	 * sends text lines as raw bytes and images through the CPCL-style branch of printImage, except
	 * 1000, which printImage handles on its own.
	 */
	public static final int PRINTER_SDK_REGULAR = 0;
	public static final int PRINTER_SDK_DATECS = 1;
	public static final int PRINTER_SDK_PRINTEK = 2;
	public static final int PRINTER_SDK_ONEIL_HEB = 3;
	public static final int PRINTER_SDK_SEWOO = 4;
	public static final int PRINTER_SDK_INTERMEC_PB51 = 5;
	public static final int PRINTER_SDK_CPCL_LINEMODE = 6;

	private enum eDimension {Height, Width}
	private enum eConnectResult { Failed, Sucess, NoDevice }
	private enum eImageType { Signature, Logo}
	
	/**
	 * Set only by the multi-file constructor. When it is non-null, doAfterConnection runs
	 * MultiplePrintAsyncTask and PrintFinish walks it.
	 */
	private List<String> filesToPrint;
	/**
	 * Used only when bluetoothConnectMode is CallCreateRfcommSocketToServiceRecord.
	 */
	private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); 
	/**
	 * A path is built as folder + FileIndentifier + fileType, so with fileType ".txt" an
	 * identifier INV100 opens INV100.txt. MultiplePrintAsyncTask and the label print overwrite
	 * this field while they run.
	 */
	private String FileIndentifier = "";
	private String FromLocation = "";
	private String fileType = TEXT_FILE;
	private int count = 1;
	private boolean PrintLbl = false;
	private Printer mPrinter;
	private ProtocolAdapter mProtocolAdapter;
	/**
	 * Null means no outcome yet. ConnectThread writes Sucess or Failed from its own thread, and
	 * both the wait loop in Connect and showRetryConnectDialog read it, so every new attempt must
	 * clear it first.
	 */
	private volatile eConnectResult m_ConnectionResult = null;
	boolean IsMultiPrint , IsReportActivity;
	/**
	 * Created by Connect and used by Print and printImage. Close closes both, and any exception in
	 * Print closes the socket.
	 */
	BluetoothSocket btSocket = null;
	OutputStream outStream = null;
    /**
     * Set by the CountDownTimer in Connect when the connection time runs out. Callers reset it
     * before each attempt.
     */
    private volatile boolean m_IsConnectionTimeout = false;
	/**
	 * Counts how many retry dialogs have been shown. SendToPrinter resets it to 0 before the first
	 * one.
	 */
	private int m_RetryNumber = 0;
	/**
	 * Passed to the Datecs protocol channel. Every callback ignores its event, so card, barcode,
	 * heat, battery and paper events have no effect on printing.
	 */
	private final ProtocolAdapter.ChannelListener mChannelListener = new ProtocolAdapter.ChannelListener() {
		@Override
		public void onReadCard() {
		}

		@Override
		public void onReadEncryptedCard() {
		}

		@Override
		public void onReadBarcode() {
		}

		@Override
		public void onOverHeated(boolean overHeated) {
		}

		@Override
		public void onLowBattery(boolean lowBattery) {
		}

		@Override
		public void onPaperReady(boolean ready) {

		}
	};

	//Auxiliary methods
	public static int hex2decimal(String s) {
	    // Parses the string as base 16, so "1B" gives 27 and "56" gives 86. Text that is not hex
	    // throws NumberFormatException.
	    return Integer.valueOf(s,16);
	  }

	public static boolean IsExistPrintFileInDefaultLocation(String fileName) {
		// True when the document file exists in either the print folder or the print backup
		// folder, for example fileName INV100 plus the document extension.
		String signatureExtension = BaseDocument.getDocumentExtension();
		return new File(AppStoragePaths.toPrintFolder() + fileName + signatureExtension).exists() ||
				new File(AppStoragePaths.toPrintBackupFolder() + fileName + signatureExtension).exists();
	}

	/**
	 * PrintFinish writes reprint records only when this flag is set and parityMode is 1.
	 */
	public void SetIsReportActivity(boolean IsReportActivity)
	{
		this.IsReportActivity = IsReportActivity;
	}

	/**
	 * Multi-file mode: each entry in files is printed count times. When the files are raw text the
	 * entries must already carry their extension, because fileType becomes empty. Otherwise ".txt"
	 * is appended to each entry.
	 */
	public PrinterManager(List<String> files , int count , boolean IsRawTextFile) 
	{
		Debug("PRINT FLOW", "multi file constractor " + ((files != null)? files.size():"null"));
		this.filesToPrint = files ;
		this.count = count;
		if (IsRawTextFile)
		{
			this.fileType = "";
		} else
		{
			this.fileType = TEXT_FILE;
		}
		FromLocation = "" ;
		PrintLbl = false;
		IsMultiPrint = true;

	}

	/**
	 * Single-file mode. If fromLocation is empty, printFile searches the print folder and then the
	 * backup folder; otherwise it uses fromLocation as the folder prefix. When printLabel is true,
	 * PrintAsyncTask also prints the label file after the copies.
	 */
	public PrinterManager(String file , int count , String type ,
						  String fromLocation , boolean printLabel)
	{
		Debug("PRINT FLOW", "One file constractor");
		this.FileIndentifier = file;
		this.count = count;
		this.fileType = type;
		this.FromLocation = fromLocation;
		this.PrintLbl = printLabel;
		IsMultiPrint = false;
		filesToPrint = null;
	}

	private File CheckForSignaturePrint()
	{
		// Looks up the signature for the document currently held in FileIndentifier.
		return CheckForSignaturePrint(FileIndentifier);
	}

	/**
	 * Returns null at once unless allowFreeSync is on. Otherwise it returns the first of six files
	 * that exists, in this order: the print folder and then the backup folder with the name plus
	 * the signature extension, the same two folders with the name plus "_sign", and the same two
	 * folders with the name plus ".bmp". For INV100, print/INV100_sign is tried before
	 * backup/INV100.bmp.
	 */
	public static File CheckForSignaturePrint(String fileName)
	{
		if (!AppSettings.getInstance().allowFreeSync)
			return null;
		boolean IsExists;
		String signatureExtension = BaseDocument.getSignatureExtension();
		File fileSign = new File(AppStoragePaths.toPrintFolder() + fileName + signatureExtension);
		IsExists = fileSign.exists();
		if (!IsExists)
		{
			fileSign = new File(AppStoragePaths.toPrintBackupFolder() + fileName + signatureExtension);
			if (!fileSign.exists())
			{
				fileSign = new File(AppStoragePaths.toPrintFolder() + fileName + "_sign" + signatureExtension);
				if (!fileSign.exists())
				{
					fileSign = new File(AppStoragePaths.toPrintBackupFolder() + fileName + "_sign" + signatureExtension);
					if (!fileSign.exists())
					{
						fileSign = new File(AppStoragePaths.toPrintFolder() + fileName +  ".bmp");
						if (!fileSign.exists())
						{
							fileSign = new File(AppStoragePaths.toPrintBackupFolder() + fileName + ".bmp");
							if (!fileSign.exists())
								IsExists = false;
							else
								IsExists = true;
						} else
							IsExists = true;
					}else
						IsExists = true;
				}else
					IsExists = true;
			}else
				IsExists = true;
		}

		// IsExists is true only if one of the candidates exists, so fileSign is returned only when
		// it names a real file.
		if (IsExists)
			return fileSign;
		else
			return null;
	}

	/**
	 * Closes the output stream and the socket, then the resources of the SDK that is currently
	 * configured. All of this sits in one try block, so an exception from an earlier close skips
	 * the later ones; the exception is only printed.
	 */
	private void Close()
	{
		try
		{
			if (outStream != null)
				outStream.close();
			if(btSocket != null)
				btSocket.close();
			// The Datecs printer and adapter are closed only when labelType is still Datecs when
			// Close runs.
			if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS)
			{
				if(mPrinter != null)
					mPrinter.close();
				if(mProtocolAdapter != null)
					mProtocolAdapter.close();
			}
			else if (AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO)
			{
				BluetoothPort.getInstance().disconnect();
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Returns NoDevice when no printer is selected or when no result arrives in time, Failed when
     * the socket connect or the stream setup fails, and Sucess otherwise. On the non-Sewoo path it
     * blocks the calling thread for up to prntConnectionTimeout ms.
     */
    private eConnectResult Connect()
	{
		Debug("PRINT FLOW","Start Connect");
        eConnectResult resultCode = eConnectResult.Failed;
        try
		{
			BluetoothDevice prtDevice = PrinterHelper.getSelectedPrinter();
			if (prtDevice == null)
				resultCode = eConnectResult.NoDevice;
			else {
				// Sewoo connects through BluetoothPort and reports success as soon as the link task
				// is started, without waiting for an outcome.
				if (AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO) {
					BluetoothPort.getInstance().connect(prtDevice);
					RequestHandler task = new RequestHandler();
					new Thread(task).start();
					resultCode = eConnectResult.Sucess;
				} else {
					// The connect mode picks how the RFCOMM socket is created. If neither case
					// matches, btSocket keeps its earlier value.
					switch (AppSettings.getInstance().bluetoothConnectMode) {
						case InvokeCreateRfcommSocket:
							// Calls the hidden createRfcommSocket(int) method through reflection
							// to open channel 1 directly. If the method is missing, the outer
							// catch returns Failed.
							Method m = prtDevice.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
							btSocket = (BluetoothSocket) m.invoke(prtDevice, 1);
							break;
						case CallCreateRfcommSocketToServiceRecord:
							btSocket = prtDevice.createRfcommSocketToServiceRecord(applicationUUID);
							break;
					}

					m_IsConnectionTimeout = false;
					// CountDownTimer delivers onFinish through the calling thread's Looper, so the
					// thread needs a Looper to construct it. The deadline in the loop below ends
					// the wait even if onFinish never runs.
					long time = AppSettings.getInstance().prntConnectionTimeout;
					try {
						CountDownTimer connectionTimer = new CountDownTimer(time,  100) {

							public void onTick(long millisUntilFinished) {
								// not in use
							}

							public void onFinish() {
								m_IsConnectionTimeout = true;
							}
						}.start();

						ConnectThread connectThread = new ConnectThread(btSocket);
						connectThread.start();

						// Waits in 300 ms steps until ConnectThread stores a result, the timer
						// above sets the timeout flag or the timeout has elapsed. m_ConnectionResult must be null on entry,
						// or a result left from an earlier attempt ends the wait at once; callers
						// clear it before each attempt.
						long deadline = System.currentTimeMillis() + time;
						while (m_ConnectionResult == null && !m_IsConnectionTimeout && System.currentTimeMillis() < deadline)
							Thread.sleep(300);
						connectionTimer.cancel();

						// No result in time counts as NoDevice, not Failed. cancel() closes the
						// socket so the blocked connect fails, and stops that late result from
						// being stored.
						if (m_ConnectionResult == null) {
							resultCode = eConnectResult.NoDevice;
							connectThread.cancel();
						} else {
							if (m_ConnectionResult == eConnectResult.Failed)
								resultCode = m_ConnectionResult;
							else {
								// The output stream is taken only after a confirmed connection.
								// For Datecs the adapter wraps both socket streams, and mPrinter
								// then talks through either a protocol channel or the adapter's
								// own streams.
								outStream = btSocket.getOutputStream();
								if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS) {
									mProtocolAdapter = new ProtocolAdapter(btSocket.getInputStream(), outStream);

									// With channels, the Printer uses channel 1's streams, and a
									// separate thread must keep calling pump() so data moves
									// between the channel and the socket.
									if (mProtocolAdapter.supportsChannels()) {
										final ProtocolAdapter.ProtocolChannel channel = mProtocolAdapter.openChannel(1);

										channel.setListener(mChannelListener);

										// Pumps every 50 ms until pump() throws, for example once
										// the adapter is closed. An interrupt is only printed and
										// does not stop the loop.
										Runnable channelPoll = new Runnable() {
											public void run() {
												while (true) {
													try {
														Thread.sleep(50);
													} catch (InterruptedException e) {
														e.printStackTrace();
													}

													try {
														channel.pump();
													} catch (IOException e) {
														e.printStackTrace();
														break;
													}
												}
											}
										};

										new Thread(channelPoll).start();

										InputStream is = channel.getInputStream();
										OutputStream os = channel.getOutputStream();

										mPrinter = new Printer(is, os);
									} else {
										InputStream is = mProtocolAdapter.getInputStream();
										OutputStream os = mProtocolAdapter.getOutputStream();

										mPrinter = new Printer(is, os);
									}
								}

								resultCode = eConnectResult.Sucess;
							}
						}
					} catch (Exception e1) {
						// Any failure after the socket is created closes it, and closes the Datecs
						// objects when they exist, so the next attempt starts from a closed
						// socket.
						e1.printStackTrace();
						if (btSocket != null) {
							try {
								btSocket.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS) {
							if (mPrinter != null)
								mPrinter.close();
							if (mProtocolAdapter != null)
								mProtocolAdapter.close();
						}
						resultCode = eConnectResult.Failed;
					}
				}
			}
        }catch (Exception e1) {
			// Reached on failures before the wait starts, such as a missing reflection method or
			// socket creation throwing. It runs the same cleanup and returns Failed.
			if (btSocket != null) {
				try {
					btSocket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS) {
				if (mPrinter != null)
					mPrinter.close();
				if (mProtocolAdapter != null)
					mProtocolAdapter.close();
			}
			e1.printStackTrace();
		    resultCode = eConnectResult.Failed;
        }
		return resultCode;
	}

	/**
	 * Negative sizes count as 0, and the result is 0 unless both sides are positive. Width 300
	 * with height 0 therefore gives 0, and the caller then falls back to its default for both
	 * dimensions.
	 */
	private int getDimensionSize(eDimension dimension, int width, int height)
	{
		width = (width > 0)? width : 0;
		height = (height > 0)? height : 0;
		if (width == 0 || height == 0)
			return 0;

		switch (dimension)
		{
			case Width:
				return width;
			case Height:
				return height;
			default:
				return 0;
		}
	}

	/**
	 * Reads the logo or signature size from AppSettings. A result of 0, or a null argument,
	 * returns defualtSize; for example, Datecs asks for 345 × 180 when nothing is configured.
	 */
	private int getImageSizeByParameter(eImageType imageType, eDimension dimension, int defualtSize)
	{
		if (imageType == null || dimension == null)
			return defualtSize;
		int size = 0;
		switch (imageType)
		{
		
			case Logo:
				size = getDimensionSize(dimension, AppSettings.getInstance().printLogoWidth, AppSettings.getInstance().printLogoHeight);
				break;
			case Signature:
				size = getDimensionSize(dimension, AppSettings.getInstance().printSignatureWidth, AppSettings.getInstance().printSignatureHeight);
				break;
			default:
				size = 0;
				break;
		}

		return (size == 0)? defualtSize : size;
	}

	/**
	 * Starts the print task whatever the connection result. A result other than Sucess, including
	 * null after a skipped retry, only adds the inactive-printer toast, which is posted to the
	 * main thread.
	 */
	private void doAfterConnection(eConnectResult connectResult)
	{
		if (connectResult != eConnectResult.Sucess)
		{
			new Handler(Looper.getMainLooper()).post(() ->
					AppUtils.showToastMessage(ASKIApp.getAppContext(), ASKIApp.getAppContext().getString(R.string.PrinterInActiveMessage), Toast.LENGTH_LONG));
		}

		// Multi mode also needs a non-null list; otherwise the single-file task runs.
		if (IsMultiPrint && filesToPrint != null)
		{
			MultiplePrintAsyncTask MultiplePrint = new MultiplePrintAsyncTask();
			MultiplePrint.execute();
		}else
		{
			PrintAsyncTask pt = new PrintAsyncTask();
			pt.execute();
		}
	}

	/**
	 * printDelay in ms, plus cellWidth when the printed file contained a QR command. With
	 * printDelay 500 and cellWidth 200, a QR print waits 700 ms.
	 */
	private int getDelayBetweenPrints(boolean printQrCode)
	{
		int delayBetweenPrints = AppSettings.getInstance().printDelay;
		if (printQrCode)
			delayBetweenPrints += AppSettings.getInstance().cellWidth;
		return delayBetweenPrints;
	}

	/**
	 * Runs on the main thread from onPostExecute. Reprint records are written whether or not
	 * printing succeeded, print flags only on success, and OnEndPrint is always called with
	 * isPrint true.
	 */
	private void PrintFinish(boolean success)
	{
		Debug("PRINT FLOW", "PrintFinish " + (success? "Sucess" : "Not sucess"));
		// In multi mode there is one ReportReprint record per file. Its last field has the form
		// count~~~name, so two copies of INV100 give "2~~~INV100".
		if (IsReportActivity && AppSettings.getInstance().parityMode == 1)
		{
			if (IsMultiPrint)
			{
				for (int i = 0 ; i < filesToPrint.size() ; i++)
				{
					new ActivityRecord2(
							ActivityRecord2.ActivityType.ReportReprint.getCode(),
							AppUtils.todayAsInt(),
							AppUtils.nowTime(),
							AppUtils.todayAsInt(),
							AppUtils.nowTime(),
							"",
							0,
							0,
							"",
							AppUtils.newUuid(),"","", count + "~~~" +  filesToPrint.get(i)).save(ASKIApp.getAppContext());
				}
			}else
			{
				new ActivityRecord2(
						ActivityRecord2.ActivityType.ReportReprint.getCode(),
						AppUtils.todayAsInt(),
						AppUtils.nowTime(),
						AppUtils.todayAsInt(),
						AppUtils.nowTime(),
						"",
						0,
						0,
						"",
						AppUtils.newUuid(),"","", count + "~~~" + FileIndentifier).save(ASKIApp.getAppContext());
			}

		}

		// In multi mode every listed file is flagged, even though success reflects only the last
		// Print call.
		if (success)
		{
			if (IsMultiPrint)
			{
				for (int i = 0 ; i < filesToPrint.size() ; i++)
				{
					SavePrintFlags(filesToPrint.get(i));
				}
			}else
			{
				SavePrintFlags(FileIndentifier);
			}
		}

		OnEndPrint(success, true);
	}

	/**
	 * Adds a PrintRequestSucceeded record for baseDoc only when showDetailsPanel is on. The
	 * printed counter for baseDoc is incremented in every case.
	 */
	public static void SavePrintFlags(String baseDoc)
	{
		if (AppSettings.getInstance().showDetailsPanel)
		{
			ActivityRecord2 activityRecord = new ActivityRecord2(
					ActivityRecord2.ActivityType.PrintRequestSucceeded.getCode(),
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					"",
					0,
					0,
					"",
					AppUtils.newUuid(),"","","");
			activityRecord.setBaseDoc(baseDoc);
			activityRecord.save(ASKIApp.getAppContext());

		}
		ActivityRecord2.incrementPrinted(ASKIApp.getAppContext(), baseDoc);
	}

	/**
	 * Removes the document file from both the print folder and the backup folder. The results of
	 * delete are ignored, so a missing file is not an error.
	 */
	public static void deletePrintFiles(String baseDoc)
	{
		String signatureExtension = BaseDocument.getDocumentExtension();
		new File(AppStoragePaths.toPrintFolder() + baseDoc + signatureExtension).delete();
		new File(AppStoragePaths.toPrintBackupFolder() + baseDoc + signatureExtension).delete();
	}

	/**
	 * Formats the five numbers into the CPCL header line, so (0, 460, 240, 240, 1) gives "! 0 460
	 * 240 240 1".
	 */
	private String getCPCLImageMask(int l, int t, int w, int h, int quantity)
	{
		return String.format("! %d %d %d %d %d", l, t, w, h, quantity);
	}

    /**
     * Prints one copy of the current FileIndentifier. Exceptions from printFile or flush give
     * success false and close the socket. printImage catches its own errors, so a failed image
     * does not change the result.
     */
    private PrintResult Print()
    {
        PrintResult printResult = new PrintResult();
        Debug("PRINT FLOW", " genral print func ");
        try
        {
        	//print image alone
	        if (FileIndentifier.contains(".jpg") || fileType.contains(".jpg") || FileIndentifier.contains(".bmp") || fileType.contains(".bmp"))
	        {
				// The image is looked for in the print folder, then the backup folder, then
				// FromLocation. If it is found nowhere, nothing is printed and the result is still
				// success.
				File fileLogo = new File(AppStoragePaths.toPrintFolder() + FileIndentifier + fileType);
				if (!fileLogo.exists()) {
					fileLogo = new File(AppStoragePaths.toPrintBackupFolder() + FileIndentifier + fileType);
					if (!fileLogo.exists()) {
						fileLogo = new File(FromLocation + FileIndentifier + fileType);

					}
				}
				if (fileLogo.exists())
					printImage(outStream, fileLogo.getPath(), true, eImageType.Logo);
	        }else
	        {
                // printFile may set printQrCode on printResult, which the print tasks use to
                // lengthen the delay.
                printFile(outStream, printResult);

				//print signature
				File filSignatureToPrint = CheckForSignaturePrint();

				if (filSignatureToPrint != null)
					printImage(outStream, filSignatureToPrint.getPath(), true, eImageType.Signature);

				//print manager signature
				File fileSignatureMToPrint = CheckForSignaturePrint("manager_" + FileIndentifier);
				if (fileSignatureMToPrint != null)
					printImage(outStream, fileSignatureMToPrint.getPath(), true, eImageType.Signature, AppSettings.getInstance().managerSignatureCap);
            }
			if (outStream != null)
				outStream.flush();
			printResult.setSuccess(true);
        } catch (Exception e)
        {
            // Closing the socket here means later copies in the same task write to a closed stream
            // and fail too.
            if (btSocket != null)
            {
                try
                {
					btSocket.close();
                } catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            printResult.setSuccess(false);
        }

        return printResult;
    }

    // debug logging is disabled
    private void Debug(String	tag , String text)
	{
	}

	/**
	 * Shows the inactive-printer toast if the connection fails.
	 */
	public void SendToPrinter()
	{
		SendToPrinter(true);
	}

	/**
	 * Has two modes. Without a usable foreground activity it retries silently on the calling
	 * thread. With one, it tries once and then offers up to two retry dialogs.
	 */
	public void SendToPrinter(boolean showPrinterInactiveMessage)
	{
		Debug("PRINT FLOW", "SendToPrinter");
		Activity currentActivity = BaseActivity.getCurrentActivity();

		if (!isActivityValid(currentActivity))
		{
			eConnectResult connect = eConnectResult.Failed;
			int connectRetry = 3;
			for (int i = 0; i < connectRetry && connect != eConnectResult.Sucess; i++)
			{
				// Both flags are cleared before each attempt so that a result left from the
				// previous attempt cannot end Connect's wait early.
				m_IsConnectionTimeout = false;
				m_ConnectionResult = null;
				connect = Connect();
				Debug("PRINT FLOW", " Connect result " + connect.toString());
				// The toast is shown at most once, after the third failed attempt, and only when
				// showPrinterInactiveMessage is true.
				boolean showToast = (connect != eConnectResult.Sucess) && showPrinterInactiveMessage && i == connectRetry - 1;
				if (showToast)
				{
					new Handler(Looper.getMainLooper()).post(() ->
							AppUtils.showToastMessage(ASKIApp.getAppContext(), ASKIApp.getAppContext().getString(R.string.PrinterInActiveMessage), Toast.LENGTH_LONG));
				}
			}
			// Called once after the loop, with the last result.
			doAfterConnection(connect);
		}else
		{
			eConnectResult connect = Connect();
			Debug("PRINT FLOW", " Connect result " + connect.toString());
			if (connect != eConnectResult.Sucess)
			{
				// A failed first attempt moves to the dialog flow, which calls doAfterConnection
				// itself once the retries end.
				m_RetryNumber = 0;
				showRetryConnectDialog(currentActivity);
			} else
			{
				doAfterConnection(connect);
			}
		}
	}

	/**
	 * Builds a CPCL EG graphics command: EG, the bytes per row, the height and the position, then
	 * every row as hex bytes with no separators. Each bit is one pixel, with the most significant
	 * bit leftmost.
	 */
	protected String DrawBitmap(Bitmap bm, int posLeft, int posTop) 
	{

		StringBuilder sb = new StringBuilder();

		// Rows are padded to a multiple of 8 pixels. A width of 100 gives 100 % 8 = 4, an adjust
		// of 4 and 104 pixels, so 13 bytes per row; a width of 96 gives an adjust of 8 and stays
		// at 12 bytes.
		int widthBytesAdjust = 8 - bm.getWidth() % 8;
		int widthBytes = widthBytesAdjust == 8 ? bm.getWidth() : bm.getWidth() + widthBytesAdjust;
		int pixel;
		int colorR;
		int colorG;
		int colorB;
		sb.append(String.format(
		// EG w h x y
				"EG %1$s %2$s %3$s %4$s ", widthBytes / 8, bm.getHeight(), posLeft, posTop));
		for (int i = 0; i < bm.getHeight(); i++)
		{
			int k = 0x0;
			int index = 0x80;
			for (int j = 0; j < widthBytes; j++) 
			{

				int a;
				if (j < bm.getWidth()) 
				{
					pixel = bm.getPixel(j, i);
					colorR = Color.red(pixel);
					colorG = Color.green(pixel);
					colorB = Color.blue(pixel);
					a = Color.alpha(pixel);
					// A pixel prints when alpha minus the RGB average is at least 0x80. Opaque
					// black gives 255 − 0 = 255 and prints, opaque white gives 0, mid-grey 128
					// gives 127 and does not print, and transparent pixels never print.
					int black = (colorR + colorG + colorB) / 3;
					a = a - black;
				} else
				    a = 0x00;
				
				if (a >= 0x80)
				   k |= index;
				
				index >>= 0x01;
				if (index == 0x00) 
				{
					// Formats k as two hex digits; substring drops the trailing space, so 0xA0
					// appends "A0".
					sb.append(String.format("%02X ", k).substring(0, 0x02));
					index = 0x80;
					k = 0x00;
				}
			}
		}
		return sb.toString();
	}

    /**
     * Packs the bitmap with the same padding and threshold as DrawBitmap, but into raw bytes. A
     * 100 × 50 image gives 13 × 50 = 650 bytes, row by row.
     */
    protected byte[] GetBitmapArray(Bitmap bm)
    {
        int widthBytesAdjust = 8 - bm.getWidth() % 8;
        int widthBytes = widthBytesAdjust == 8 ? bm.getWidth() : bm.getWidth() + widthBytesAdjust;
        byte[] bitmapByteArray = new byte[(widthBytes / 8) * bm.getHeight()];
        int pixel;
        int colorR;
        int colorG;
        int colorB;
        int byteCounter = 0;
        for (int i = 0; i < bm.getHeight(); i++)
        {
            int k = 0x0;
            int index = 0x80;
            for (int j = 0; j < widthBytes; j++)
            {
                int a;
                if (j < bm.getWidth())
                {
                    pixel = bm.getPixel(j, i);
                    colorR = Color.red(pixel);
                    colorG = Color.green(pixel);
                    colorB = Color.blue(pixel);
                    a = Color.alpha(pixel);
                    int black = (colorR + colorG + colorB) / 3;
                    a = a - black;
                } else
                    a = 0x00;

                if (a >= 0x80)
                    k |= index;

                index >>= 0x01;
                if (index == 0x00)
                {
                    bitmapByteArray[byteCounter] = (byte) k;
                    index = 0x80;
                    byteCounter++;
                    k = 0x00;
                }
            }
        }
        return bitmapByteArray;
    }

    /**
     * Writes each bitmap row as one full line of paperWidth dots, placing the image at posLeft and
     * leaving the dots around it blank. With paperWidth 832 each line is 104 bytes.
     */
    protected void convertBitmapToBinaryImageAndPrint(Bitmap bm, int posLeft, int paperWidth, OutputStream outputStream) throws IOException
	{
		//headWidth / 8
		int bytesSumCount = paperWidth/8;

		//height
		int bitmapHeight = bm.getHeight();

		for (int i = 0; i < bitmapHeight; i++)
		{
			byte[] bytesOfLine = new byte[bytesSumCount];
			int bytesCount = 0;
			int k = 0x0;
			int index = 0x80;
			for (int j = 0; j < paperWidth; j++)
			{
				int a;
				// Dot j maps to bitmap column j − posLeft, so columns before posLeft and past the
				// image's right edge stay white.
				if (j >= posLeft && j - posLeft < bm.getWidth())
				{
					int pixel = bm.getPixel(j - posLeft, i);
					int colorR = Color.red(pixel);
					int colorG = Color.green(pixel);
					int colorB = Color.blue(pixel);
					a = Color.alpha(pixel);
					int black = (colorR + colorG + colorB) / 3;
					a = a - black;
				} else
					a = 0x00;

				if (a >= 0x80)
					k |= index;

				index >>= 0x01;
				if (index == 0x00)
				{
					bytesOfLine[bytesCount] = (byte) k;
					k = 0x00;
					bytesCount++;
					index = 0x80;
				}
			}
			outputStream.write(bytesOfLine);
			try
			{
				// Pauses for maxLabelLength ms after every row. An interrupt is ignored and the
				// next row follows.
				Thread.sleep(AppSettings.getInstance().maxLabelLength);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * An activity that is null, destroyed or finishing cannot host the retry dialog.
	 */
	private boolean isActivityValid(Activity currentActivity)
    {
        return currentActivity != null && !currentActivity.isDestroyed() && !currentActivity.isFinishing();
    }

	/**
	 * Runs on the main thread and shows at most two retry dialogs, then prints with the last
	 * result. Yes reconnects on a new thread and calls this method again through the main Looper.
	 * No prints straight away with whatever m_ConnectionResult holds.
	 */
	private void showRetryConnectDialog(Activity currentActivity)
	{
		// The post-increment limits the dialogs. The first call tests 0 < 2 and shows one, the
		// second tests 1 < 2 and shows another, and the third tests 2 < 2 and falls to
		// doAfterConnection. A stored Sucess also skips the dialog.
		if (isActivityValid(currentActivity) && m_ConnectionResult != eConnectResult.Sucess && m_RetryNumber++ < 2)
		{
			m_IsConnectionTimeout = false;
			m_ConnectionResult = null;
			new ConfirmDialog(currentActivity,
					ASKIApp.getAppContext().getString(R.string.Warring),
					ASKIApp.getAppContext().getString(R.string.Printer_ConnectionFailed_RequiredSpecialConnection),
					ASKIApp.getAppContext().getString(R.string.OptionRetryConnect))
			{
				@Override
				protected void OnYesClick()
				{
					// Connect runs on a background thread so the wait does not block the thread
					// that handles the click. The result is stored so the next pass of
					// showRetryConnectDialog, back on the main thread, can test it.
					new Thread(() -> {
						// Connect builds a CountDownTimer, which needs a Looper on the calling
						// thread. Without this call its construction throws, which Connect catches
						// as Failed.
						Looper.prepare();
						m_ConnectionResult = Connect();
						Debug("PRINT FLOW", "on retry Connect result " + m_ConnectionResult.toString());
						new Handler(Looper.getMainLooper()).post(() -> showRetryConnectDialog(currentActivity));
					}).start();
				}
				@Override
				protected void OnNoClick()
				{
					// At this point m_ConnectionResult was cleared before the dialog was shown, so
					// printing starts with null and the inactive toast.
					doAfterConnection(m_ConnectionResult);
				}
			}.Show();

		}
		else
		{
			// Reached after a successful retry, after the dialog limit, or when the activity is no
			// longer usable.
			doAfterConnection(m_ConnectionResult);
		}
	}

	/**
	 * Called on the main thread after each print run, with the result of the last Print call.
	 */
	public abstract void OnEndPrint(boolean success , boolean isPrint);

    /**
     * Carries the outcome of one Print call. printQrCode is set when any line of the file contains
     * "B QR".
     */
    static class PrintResult
    {
        boolean printQrCode;
        boolean success;

        public boolean isPrintQrCode()
        {
            return printQrCode;
        }

        public boolean isSuccess()
        {
            return success;
        }

        public void setPrintQrCode(boolean printQrCode)
        {
            this.printQrCode = printQrCode;
        }

        public void setSuccess(boolean success)
        {
            this.success = success;
        }
    }

    /**
     * Prints the single file count times on a background thread, then optionally the label, waits
     * sleepBefClosePrinter ms and closes the link. The result passed on is that of the last Print
     * call.
     */
    private class PrintAsyncTask extends AsyncTask<Void, Void, Void>
	{
        private PrintResult printResult;
        @Override
		protected Void doInBackground(Void... params)
		{
            // With count 0 no copy is printed, and unless a label print follows, printResult stays
            // null and PrintFinish receives false.
            for (int i = 0 ; i < count ; i++)
			{
			    printResult = Print();

			    int delayBetweenPrints = getDelayBetweenPrints(printResult.isPrintQrCode());

			    if (delayBetweenPrints > 0)
				{
					try
					{
						Thread.sleep(delayBetweenPrints);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Switches the shared fields to the itemfileprint label in the system folder.
			// printResult is replaced, so the reported success is that of the label print.
			if (PrintLbl)
			{
				FileIndentifier = "itemfileprint";
				fileType = LABEL_FILE;
				FromLocation = AppStoragePaths.systemFolder();
				printResult = Print();
			}

			try
			{
				Thread.sleep(AppSettings.getInstance().sleepBefClosePrinter);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			Close();

			return null;
		}
		@Override
		protected void onPostExecute(Void result)
		{
			// Runs on the main thread after doInBackground has returned.
			PrintFinish(printResult != null && printResult.isSuccess());
		}
	}

	/**
	 * Prints every listed file count times, pausing 2000 ms between files, and closes the link
	 * once at the end.
	 */
	private class MultiplePrintAsyncTask extends AsyncTask<Void, Void, Void> 
	{
        private PrintResult printResult;

        @Override
		protected Void doInBackground(Void... params) 
		{
			// FileIndentifier is overwritten for each file, because Print and printFile read the
			// current name from it.
			for (int i = 0 ; i < filesToPrint.size() ; i++)
			{
				FileIndentifier = filesToPrint.get(i);
				Debug("PRINT FLOW", " start print file " + FileIndentifier);
				for (int j = 0 ; j < count ; j++)
				{
				    printResult = Print();

					int delayBetweenPrints = getDelayBetweenPrints(printResult.isPrintQrCode());
				    if (delayBetweenPrints > 0)
					{
						try
						{
							Thread.sleep(delayBetweenPrints);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				try
				{
					Thread.sleep(2000);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			Debug("PRINT FLOW", " end multi print  ");

			Close();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			// Only the last Print call of the last file decides success. An empty list leaves
			// printResult null, which gives false.
			PrintFinish(printResult != null && printResult.isSuccess());
		}
	}

	/**
	 * Streams one text file to the printer line by line. Lines starting a logo or barcode are
	 * turned into image or barcode output, Datecs collects every line and prints them in one batch
	 * at the end, and the other printers receive each line as it is read, followed by CR LF. The
	 * file is read as UTF-8.
	 */
	private void printFile(OutputStream outputStream, PrintResult printResult) throws IOException, InterruptedException
	{
		Debug("PRINT FLOW", "  print file func " + FileIndentifier);
		//open the file to print
		InputStream is ;
		// With no FromLocation, the print folder is used when the file exists there, and the
		// backup folder is used otherwise. A file missing from both throws FileNotFoundException,
		// which Print turns into failure.
		if (FromLocation.equals(""))
		{
			if (new File(AppStoragePaths.toPrintFolder() + FileIndentifier +  fileType).exists())
				is = new FileInputStream(AppStoragePaths.toPrintFolder() + FileIndentifier + fileType );
			else
				is = new FileInputStream(AppStoragePaths.toPrintBackupFolder() + FileIndentifier + fileType );
		}else
		{
			is = new FileInputStream(FromLocation +  FileIndentifier + fileType);
		}

		InputStreamReader is1 = new InputStreamReader(is, StandardCharsets.UTF_8);

		BufferedReader reader = new BufferedReader(is1);
		Charset cs = new CustomCharset();
		StringBuffer sb = new StringBuffer();

		String str;
		EscPosPrinter printer = null;
		// For Sewoo, text and barcodes go through EscPosPrinter, using code page Cp1255 when
		// readTimeout is 1.
		if (AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO)
		{
			printer = new EscPosPrinter();
			if (AppSettings.getInstance().readTimeout == 1)
				printer.setCharset("Cp1255");
		}

		try {
		// A positive labelOffset sends one blank line, then pauses that many ms before the
		// content.
		if (AppSettings.getInstance().labelOffset > 0)
		{
			if (AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO)
			{
				printer.printText(" " + "\n");
			}else {
				String offsetText = " ";
				byte[] offset = offsetText.getBytes(StandardCharsets.US_ASCII);
				outputStream.write(offset);
				outputStream.write(13);
				outputStream.write(10);
			}
			Thread.sleep(AppSettings.getInstance().labelOffset);
		}

		// O'Neil printers receive the ESC w G sequence twice before the text.
		if (AppSettings.getInstance().labelType == PRINTER_SDK_ONEIL_HEB)
		{
			outputStream.write(0x1B);
			outputStream.write('w');
			outputStream.write('G');
			outputStream.write(0x1B);
			outputStream.write('w');
			outputStream.write('G');
		}

		// CPCL line mode first sends a setvar that switches the device language to line_print.
		if (AppSettings.getInstance().labelType == PRINTER_SDK_CPCL_LINEMODE)
		{
			String  elements = "! U1 setvar \"device.languages\" \"line_print\"";
			write(outputStream, elements);
		}

		while ((str = reader.readLine()) != null)
		{
			// Any line containing "B QR" marks the whole file as holding a QR code, which adds
			// cellWidth to the delay after it.
			if (str.contains("B QR"))
				printResult.setPrintQrCode(true);

			byte [] b ;
			// readTimeout selects the byte encoding for raw writes: 1 gives Cp1255, 2 gives
			// CustomCharset, and anything else gives US-ASCII. Characters that US-ASCII cannot map
			// become '?'.
			if (AppSettings.getInstance().readTimeout == 1)
				b = str.getBytes("Cp1255");
			else if (AppSettings.getInstance().readTimeout == 2)
				b = cs.encode(str).array();
			else
				b = str.getBytes(StandardCharsets.US_ASCII);

			// Datecs lines are wrapped in {reset} and {br} tags and sent after the loop, and
			// continue skips the per-line pause.
			if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS)
			{
				sb.append("{reset}" + str + "{br}");
				continue;
			}
			else
			{
				// A line such as PRINT IMAGE~~~Logo.BMP prints the system-folder file logo.bmp,
				// since the name is lower-cased. A line without a second part throws, and that
				// exception ends printFile.
				if (str.contains("PRINT IMAGE~~~"))
				{
					String[] contents = str.split("~~~");
					String imageFileName = contents[1].toLowerCase();
					String logoPath =  AppStoragePaths.systemFolder() + imageFileName;
					printImage(outputStream, logoPath, false, eImageType.Logo);
				}else
				if (str.contains("BARCODE") && AppSettings.getInstance().designFormat != AppSettings.DesignFormat.CPCL)
				{
					// The part after ~~~ holds colon-separated barcode settings. Any exception,
					// including a missing part, is swallowed, so that line prints nothing.
					try
					{
						String[] contents = str.split("~~~");
						printBarcode(contents[1] , outputStream , printer);
					} catch (Exception e) {
					}
				}else
				{
					// Lines longer than 5 bytes get an extra pause of maxLabelLength − 100 ms when
					// maxLabelLength is over 100. With 300, such a line waits 200 ms here and 100
					// ms at the end of the loop.
					if (b.length > 5 && AppSettings.getInstance().maxLabelLength > 100)
						Thread.sleep(AppSettings.getInstance().maxLabelLength - 100);

					if (AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO)
					{
						printer.printText(str);
						printer.printText("\n");
					}
					else {
						outputStream.write(b);
						outputStream.write(13);
						outputStream.write(10);
					}
				}

			}

			// Every line that is not Datecs pauses for at most 100 ms, and less when
			// maxLabelLength is smaller.
			Thread.sleep(Math.min(AppSettings.getInstance().maxLabelLength, 100));
		}
		} finally {
			reader.close();
		}

		// The collected Datecs text is sent in one print job, followed by the 'n' character.
		if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS)
		{
			mPrinter.start();
			mPrinter.printText(sb.toString());
			mPrinter.writeChar('n');
			mPrinter.finish();
		}
	}


	/**
	 * Sends a command line in US-ASCII with CR LF, then pauses 20 ms.
	 */
	private void write(OutputStream outputStream, String printCommand) throws IOException, InterruptedException
	{
		String headStr = (printCommand + "\r\n");
		outputStream.write(headStr.getBytes(StandardCharsets.US_ASCII));
		Thread.sleep(20);
	}

	/**
	 * Splits the settings on ':' and reads each field at the position given by the order of
	 * AppSettings.BarcodeLabelField. A value without ':' is ignored, and only Sewoo actually
	 * prints a barcode.
	 */
	private void printBarcode(String barcodeParameters, OutputStream outputStream, EscPosPrinter escPrinter)
	{
		if (barcodeParameters.contains(":"))
		{
			String[] params = barcodeParameters.split(":");
			// Splitting drops trailing empty strings, so a value of only ':' gives an empty array
			// and is logged and skipped.
			if (params.length < 1)
			{
				FileLogger.getInstance().logMessage("Barcode print parameters are not set correctly", null);
				return;
			}

			// A missing or non-numeric field throws inside the try block, which leaves that field
			// and every later one at 0 so that the defaults below apply.
			String textToPrint = params[AppSettings.BarcodeLabelField.TextToPrint.ordinal()];
			int symbology = 0;
			int height = 0;
			int width = 0;
			int alignment = 0;
			int textPosition = 0;

			// parameters are read in order, the first invalid one leaves the rest at 0
			try{
				symbology = Integer.parseInt(params[AppSettings.BarcodeLabelField.Symbology.ordinal()]);
				height = Integer.parseInt(params[AppSettings.BarcodeLabelField.Height.ordinal()]);
				width = Integer.parseInt(params[AppSettings.BarcodeLabelField.Width.ordinal()]);
				alignment = Integer.parseInt(params[AppSettings.BarcodeLabelField.Alignment.ordinal()]);
				textPosition = Integer.parseInt(params[AppSettings.BarcodeLabelField.TextPosition.ordinal()]);
			}catch (Exception ignored){

			}

			if(AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO)
			{
				if (symbology == 0)
					symbology = 111;
				// Zero settings take the defaults 111, 40, 512, 1 and 2. Under symbology 111 the
				// text gets the prefix {A, so 1234 is sent as {A1234.
				textToPrint = symbology == 111 ? ("{A" + textToPrint) : textToPrint;
				height = (height == 0)? 40 : height;
				width = (width == 0)? 512 : width;
				alignment = (alignment == 0)? 1 : alignment;
				textPosition = (textPosition == 0)? 2 : textPosition;

				try
				{
					escPrinter.printBarcode(textToPrint, symbology, height, width, alignment, textPosition);
				} catch (UnsupportedEncodingException ignore)
				{
				}
			}
		}

	}

	private void printImage(OutputStream outputStream, String imageFileName, boolean needExtraLines, eImageType imageType)
	{
		printImage(outputStream, imageFileName, needExtraLines, imageType, null);
	}

	/**
	 * Writes prefixToAdd as a text line with two CR LFs, then renders the image the way the
	 * configured SDK expects. Every exception, including a file that cannot be decoded, is printed
	 * and swallowed.
	 */
	private void printImage(OutputStream outputStream, String imageFileName, boolean needExtraLines, eImageType imageType, String prefixToAdd)
	{
		Debug("PRINT FLOW", "  print image func " + imageFileName);
		try
		{
			if (!AppUtils.isNullOrEmpty(prefixToAdd))
			{
				byte[] bytesToAdd = prefixToAdd.getBytes(StandardCharsets.US_ASCII);
				outputStream.write(bytesToAdd);
				outputStream.write(13);
				outputStream.write(10);
				outputStream.write(13);
				outputStream.write(10);
			}

			// Datecs scales the image to the configured size, or to 345 × 180, copies its pixels
			// and recycles the bitmap before sending it as a raster. The extra feeds use the same
			// 'n' character.
			if (AppSettings.getInstance().labelType == PRINTER_SDK_DATECS)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inScaled = false;

				int width = getImageSizeByParameter(imageType, eDimension.Width, 345);
				int height = getImageSizeByParameter(imageType, eDimension.Height, 180);

				Bitmap bitmap = BitmapFactory.decodeFile(imageFileName);
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				int[] data = new int[w * h];
				bitmap.getPixels(data, 0, w, 0, 0, w, h);
				bitmap.recycle();
				try {
					mPrinter.start();
					mPrinter.printRaster(data, w, h, 0, true);
					mPrinter.writeChar('n');
					// Feed lines if configured
					if (AppSettings.getInstance().newLinesAfterImagePrnt > 0)
						for (int i = 0; i < AppSettings.getInstance().newLinesAfterImagePrnt; i++)
							mPrinter.writeChar('n');
					mPrinter.finish();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}else if (AppSettings.getInstance().labelType == PRINTER_SDK_SEWOO)
			{
				// Sewoo scales to 460 × 220 by default and prints through a new EscPosPrinter, so
				// outputStream is not used on this path.
				int width = getImageSizeByParameter(imageType, eDimension.Width, 460);
				int height = getImageSizeByParameter(imageType, eDimension.Height, 220);

				Bitmap bitmap = BitmapFactory.decodeFile(imageFileName);
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
				EscPosPrinter printer = new EscPosPrinter();

				printer.printBitmap(bitmap, 1, 0);

				if (AppSettings.getInstance().newLinesAfterImagePrnt > 0)
					for (int i = 0; i < AppSettings.getInstance().newLinesAfterImagePrnt; i++)
						printer.printText(" " + "\n");
			}
			else
			{
				int width = getImageSizeByParameter(imageType, eDimension.Width, 460);
				int height = getImageSizeByParameter(imageType, eDimension.Height, 240);

				Bitmap bitmap = BitmapFactory.decodeFile(imageFileName);
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

				// Printek receives ESC #, the height, the bytes per row and the packed rows, then
				// waits printTimeout ms and sends ESC J 40.
				if (AppSettings.getInstance().labelType == PRINTER_SDK_PRINTEK)
				{

					outputStream.write(27);
					outputStream.write('#');
					int blankSize = 0x08;
					int widthBytesAdjust = blankSize - bitmap.getWidth() % blankSize;
					int widthBytes = widthBytesAdjust == blankSize ? bitmap
							.getWidth() : (bitmap.getWidth() + widthBytesAdjust);

					//ADD Bitmap WRITE (HEIGHT,WIDTH,IMAGE...)
					outputStream.write(bitmap.getHeight());
					// For a 100-pixel-wide image this sends 13, the padded width divided by 8.
					outputStream.write(widthBytes / blankSize);
					outputStream.write(GetBitmapArray(bitmap));
					int temp = AppSettings.getInstance().printTimeout;
					Thread.sleep(temp);
					outputStream.write(27);
					outputStream.write('J');
					outputStream.write(40);
					// Feed lines if configured
					if (AppSettings.getInstance().newLinesAfterImagePrnt > 0)
						for (int i = 0; i < AppSettings.getInstance().newLinesAfterImagePrnt; i++)
						{
							outputStream.write(0xD);
							outputStream.write(0xA);
						}

				}
				else if (AppSettings.getInstance().labelType == PRINTER_SDK_INTERMEC_PB51){
					// A positive logoOffset shifts only logos to the right. Signatures always
					// start at dot 0.
					int ImageLeftPos ;
					if (imageType == eImageType.Logo && AppSettings.getInstance().logoOffset > 0)
						ImageLeftPos = AppSettings.getInstance().logoOffset;
					else
						ImageLeftPos = 0;

					// The image is sent only if it fits within 832 dots beside its offset and its
					// height fits in one byte, since write(int) sends only the low 8 bits.
					// Otherwise only the line feeds follow.
					if (width + ImageLeftPos < 832 && height <= 255) {
						outputStream.write(0x1b);
						outputStream.write(64);
						outputStream.write(hex2decimal("1B"));
						outputStream.write(hex2decimal("56"));
						outputStream.write(hex2decimal("00"));
						outputStream.write(height);

						// Each row is then sent as a full 832-dot line, with a pause after each.
						convertBitmapToBinaryImageAndPrint(bitmap, ImageLeftPos, 832, outputStream);
					}
					if (AppSettings.getInstance().newLinesAfterImagePrnt > 0)
						for (int i = 0; i < AppSettings.getInstance().newLinesAfterImagePrnt; i++) {
							outputStream.write(0xD);
							outputStream.write(0xA);
						}

					outputStream.flush();
				}else if (AppSettings.getInstance().labelType == 1000)
				{
					// labelType 1000 sends ESC * with mode 0 and fixed length bytes 255 and 1,
					// followed by the packed image bytes.
					outputStream.write(0x1B);  /* ESC  */
					outputStream.write(0x2A);  /* *    */
					outputStream.write(0x00);  /* m=0  */

					int blankSize = 0x08;
					int widthBytesAdjust = blankSize - bitmap.getWidth() % blankSize;
					int widthBytes = widthBytesAdjust == blankSize ? bitmap
							.getWidth() : bitmap.getWidth();

					outputStream.write(255);  /* nL   */
					outputStream.write(1);  /* nH   */
					outputStream.write(GetBitmapArray(bitmap)); /* Print image */
				}
				else {
					int ImageLeftPos ;
					if (imageType == eImageType.Logo && AppSettings.getInstance().logoOffset > 0)
						ImageLeftPos = AppSettings.getInstance().logoOffset;
					else
						ImageLeftPos = 0;

					// Default path: a CPCL header from the offset and sizes, then the EG data
					// placed at 0,0, then a pause of printTimeout ms before the optional FORM and
					// the PRINT commands.
					String imageToPrintStr = getCPCLImageMask(ImageLeftPos, width, height, height, 1);
					byte[] imageToPrintBytes = imageToPrintStr.getBytes(StandardCharsets.US_ASCII);

					outputStream.write(imageToPrintBytes);
					outputStream.write(13);
					outputStream.write(10);

					outputStream.write(DrawBitmap(bitmap,0,0).getBytes(StandardCharsets.US_ASCII));
					outputStream.write(13);
					outputStream.write(10);

					Thread.sleep(AppSettings.getInstance().printTimeout);

					//send FORM command
					if (AppSettings.getInstance().printUseForm)
					{
						// FORM is sent only when printUseForm is on, as ASCII followed by CR LF.
						String formCmd = "FORM";
						byte[] formCmdByteArr = formCmd.getBytes(StandardCharsets.US_ASCII);
						byte[] stringAsBytes = new byte[formCmdByteArr.length + 2];
						int index = 0;
						for (int i = 0; i < formCmdByteArr.length; i++) {
							stringAsBytes[index++] = formCmdByteArr[i];
						}
						stringAsBytes[index++] = 13;
						stringAsBytes[index++] = 10;

						outputStream.write(stringAsBytes);
					}

					//send PRINT command
					String printCmd = "PRINT";
					// PRINT is sent for every image on this path and ends the CPCL job.
					byte[] printCmdByteArr = printCmd.getBytes(StandardCharsets.US_ASCII);
					byte[] stringAsBytes = new byte[printCmdByteArr.length + 2];
					int index = 0;
					for (int i = 0; i < printCmdByteArr.length; i++) {
						stringAsBytes[index++] = printCmdByteArr[i];
					}
					stringAsBytes[index++] = 13;
					stringAsBytes[index++] = 10;

					outputStream.write(stringAsBytes);

				}

				// Two blank lines after the image when the caller asks for them. Print asks for
				// them for stand-alone images and signatures, and printFile does not ask for them
				// for inline logos.
				if (needExtraLines)
				{
					outputStream.write(13);
					outputStream.write(10);
					outputStream.write(13);
					outputStream.write(10);
				}

				// Feed lines if configured
				if (AppSettings.getInstance().newLinesAfterImagePrnt > 0 && AppSettings.getInstance().labelType != PRINTER_SDK_PRINTEK
						&& AppSettings.getInstance().labelType != PRINTER_SDK_INTERMEC_PB51)
					for (int i = 0; i < AppSettings.getInstance().newLinesAfterImagePrnt; i++)
					{
						// Printek and Intermec have already sent their own feeds above, so this
						// adds feeds only for the other printers in this branch.
						outputStream.write(0xD);
						outputStream.write(0xA);
					}
			}
		} catch (Exception e)
		{
			// Errors here are only printed, so Print still reports success for the copy.
			e.printStackTrace();
		}
	}

    /**
     * Runs the blocking socket connect off the waiting thread, so Connect can give up when its
     * time runs out.
     */
    private class ConnectThread extends Thread 
    {
        private final BluetoothSocket mmSocket;
        private volatile boolean mCancelled = false;

        public ConnectThread(BluetoothSocket socket) {
            mmSocket = socket;
        }

        /**
         * Called when the wait timed out: closes the socket, and the late result is not published,
         * so it cannot end a later attempt's wait.
         */
        public void cancel() {
            mCancelled = true;
            try {
                mmSocket.close();
            } catch (IOException closeException) {
            }
        }

        public void run() {
            try {
                // Blocks until the link is up or fails. After a failure the socket is closed, and
                // the outcome is stored only if cancel() has not been called.
                mmSocket.connect();
                if (!mCancelled)
                    m_ConnectionResult = eConnectResult.Sucess;

            } catch (IOException ex) {
                try {
                    mmSocket.close();
                } catch (IOException closeException) {
                }
                if (!mCancelled)
                    m_ConnectionResult = eConnectResult.Failed;
            }
        }
    }
}
