/*
 * Builds page data for the mobile page printers. createRasterData sizes the page from the paper
 * table, checks margins, builds a 37-byte setup block, and passes the block with the bitmap to
 * oneBitBitmapToRasterPj. There are two setup layouts. When Parameter.mMode9 is set, a three-byte
 * prefix pushes every later field one index higher, and the paper case also sets lineMaxSizeM9 and
 * printStartPosM9 for the raster step. The fields pj600, lineMaxSizeM9 and printStartPosM9 are set
 * in createRasterData before the setup block is built and are read by the command helpers, so that
 * order matters.
 */
package com.obvovan.ptouch.sdk;

import android.util.Log;

import com.obvovan.ptouch.sdk.PrinterInfo.Align;
import com.obvovan.ptouch.sdk.PrinterInfo.Model;
import com.obvovan.ptouch.sdk.PrinterInfo.PaperSize;

class PrinterPocketJet extends PrinterModel {
	/**
	 * Set only by initPjCommandM9 from the paper size. Reset to 0 in each createRasterData call
	 * and passed to the raster step.
	 */
	int printStartPosM9;
	/**
	 * Raster line width chosen with printStartPosM9: 220 or 328, depending on the paper case.
	 */
	int lineMaxSizeM9;
	/**
	 * True for PJ_622, PJ_623, PJ_662 and PJ_663. It decides whether the non-mode-9 block gets
	 * bytes 21 to 30, and whether retract feed mode gives 3.
	 */
	boolean pj600;

	@Override
	protected byte[] createOneBitBitmap(int width,
			int height, int dithering_mode, boolean landScape, double zoom,
			int dstWidth, int dstHeight) {
		// Times the conversion of the bitmap read from Printer.byteFilePath and logs the elapsed
		// milliseconds.
		long tt = System.currentTimeMillis();

		byte[] oneBitBitmapData = PrintData.makeOneBitBitmap(Printer.byteFilePath,
				width, height, dithering_mode, 0, landScape, zoom, dstWidth,
				dstHeight, 0);
		long nativetime = System.currentTimeMillis() - tt;
		Log.d("BrotherAndroidSdk", "native=" + nativetime);
		return oneBitBitmapData;
	}
	
	@Override
	protected byte[] createRasterData(byte[] oneBitBitmapData, int width,
			int height) {

		byte[] newData = null;

		// Width and height come from the paper table for the selected size, unlike the tape
		// models, which read the image area.
		Paper paper = new Paper();
		int paperWidth = paper.getWidth(Parameter.mPaperSize);
		int paperHeight = paper.getHeight(Parameter.mPaperSize);

		int left = mPrintData.getLeftMargin(paperWidth, width);
		int top = mPrintData.getTopMargin(paperHeight, height);

		// For custom or additional paper, additional sizes are forced to centre alignment, the
		// paper's left margin is added to the image offset, and the width is widened by that
		// margin. A width over LEGAL comes back as -1 and the method returns null.
		if (isCustomModel()) {
			if (paper.isAdditionalPaper(Parameter.mPaperSize)) {
				Parameter.mPaperPosition = Align.CENTER;
			}
			left = left + mPrintData.getPaperLeftMargin(paperWidth);
			paperWidth = getImageAreaOfAdditionalPaper(paperWidth);
			
			if (paperWidth < 0) {
				return newData;
			}
		}

		boolean ret = mPrintData.marginCheck(width, height, left, top,
				paperWidth, paperHeight);
		if (!ret) {
			return newData;
		}

		// Paper table index 0 to 5 selects the page-length bytes in the setup block; any other
		// value leaves them 0.
		int paperSize = paper.getSetPaper(Parameter.mPaperSize);

		pj600 = false;
		if (Parameter.mPrinter == Model.PJ_622
				|| Parameter.mPrinter == Model.PJ_623
				|| Parameter.mPrinter == Model.PJ_662
				|| Parameter.mPrinter == Model.PJ_663) {
			pj600 = true;
		}

		// Reset here so a non-mode-9 run passes zeros rather than values left by an earlier mode-9
		// call.
		printStartPosM9 = 0;
		lineMaxSizeM9 = 0;
		byte[] initCommand;
		if (Parameter.mMode9) {
			initCommand = initPjCommandM9(paperSize, height);
		} else {
			initCommand = initPjCommand(paperSize, height);
		}

		newData = oneBitBitmapToRasterPj(oneBitBitmapData, width,
				height, paperWidth, paperHeight, top, left, pj600,
				Parameter.mMode9, initCommand, initCommand.length,
				lineMaxSizeM9, printStartPosM9);

		return newData;
	}

	/**
	 * Layout: page-length bytes at 5 and 6 (low byte first), density at 10, feed mode at 15,
	 * carbon flag at 19, the pj600 group at 21 to 30, and the feed-length group at 32 to 36 filled
	 * by setFeedLength. Unset bytes stay 0.
	 */
	byte[] initPjCommand(int paperSize, int size) {

		byte[] initCommand = new byte[37];

		initCommand[0] = 0x1B;
		initCommand[1] = 0x40;
		initCommand[2] = 0x1B;
		initCommand[3] = 0x7E;
		initCommand[4] = 0x68;
		initCommand[5] = 0;
		initCommand[6] = 0;

		switch (paperSize) {
		case 0:
			initCommand[5] = (byte) 0x98;
			initCommand[6] = 0x08;
			break;
		case 1:
			initCommand[5] = (byte) 0xE4;
			initCommand[6] = 0x0C;
			break;
		case 2:
			initCommand[5] = 0x55;
			initCommand[6] = 0x08;
			break;
		case 3:
			initCommand[5] = (byte) 0x80;
			initCommand[6] = 0x0C;
			break;
		case 4:
			initCommand[5] = (byte) 0xAD;
			initCommand[6] = 0x0A;
			break;
		case 5:
			initCommand[5] = 0x04;
			initCommand[6] = 0x10;
			break;
		}

		initCommand[7] = 0x1B;
		initCommand[8] = 0x7E;
		initCommand[9] = 0x64;
		initCommand[10] = getDensityCmdValue(Parameter.mPjDensity);
		initCommand[11] = 0;

		initCommand[12] = 0x1B;
		initCommand[13] = 0x7E;
		initCommand[14] = 0x66;
		initCommand[15] = getFeedModeCmdValue();

		initCommand[16] = 0x1B;
		initCommand[17] = 0x7E;
		initCommand[18] = 0x70;
		initCommand[19] = 0;
		if (Parameter.mPjCarbon) {
			initCommand[19] = 1;

		}
		initCommand[20] = 0;

		if (pj600) {
			initCommand[21] = 0x1B;
			initCommand[22] = 0x7E;
			initCommand[23] = 0x65;
			initCommand[24] = 0x44;
			initCommand[25] = 0x01;

			initCommand[26] = 0x1B;
			initCommand[27] = 0x7E;
			initCommand[28] = 0x65;
			initCommand[29] = 0x51;
			initCommand[30] = 0x00;
		}

		setFeedLength(initCommand, size);

		return initCommand;
	}

	/**
	 * Same fields as initPjCommand, shifted one index later by the three-byte prefix, and the
	 * group at 22 to 31 is always present. Each paper case also sets the line width and start
	 * position used by the raster step.
	 */
	byte[] initPjCommandM9(int paperSize, int size) {

		byte[] initCommand = new byte[37];

		initCommand[0] = 0x1B;
		initCommand[1] = 0x5E;
		initCommand[2] = 0x40;
		initCommand[3] = 0x1B;
		initCommand[4] = 0x7E;
		initCommand[5] = 0x68;
		initCommand[6] = 0;
		initCommand[7] = 0;

		switch (paperSize) {
		case 0:
			initCommand[6] = (byte) 0x98;
			initCommand[7] = 0x08;
			lineMaxSizeM9 = 220;
			printStartPosM9 = 8;
			break;

		case 1:
			initCommand[6] = (byte) 0xE4;
			initCommand[7] = 0x0C;
			lineMaxSizeM9 = 328;
			printStartPosM9 = 12;
			break;

		case 2:
			initCommand[6] = 0x55;
			initCommand[7] = 0x08;
			lineMaxSizeM9 = 220;
			printStartPosM9 = 6;
			break;

		case 3:
			initCommand[6] = (byte) 0x80;
			initCommand[7] = 0x0C;
			lineMaxSizeM9 = 328;
			printStartPosM9 = 8;
			break;

		case 4:
			initCommand[6] = (byte) 0xAD;
			initCommand[7] = 0x0A;
			lineMaxSizeM9 = 220;
			printStartPosM9 = 6;
			break;

		case 5:
			initCommand[6] = 0x04;
			initCommand[7] = 0x10;
			lineMaxSizeM9 = 328;
			printStartPosM9 = 8;
			break;
		}

		initCommand[8] = 0x1B;
		initCommand[9] = 0x7E;
		initCommand[10] = 0x64;
		initCommand[11] = getDensityCmdValue(Parameter.mPjDensity);
		initCommand[12] = 0;

		initCommand[13] = 0x1B;
		initCommand[14] = 0x7E;
		initCommand[15] = 0x66;
		initCommand[16] = getFeedModeCmdValue();

		initCommand[17] = 0x1B;
		initCommand[18] = 0x7E;
		initCommand[19] = 0x70;
		initCommand[20] = 0;
		if (Parameter.mPjCarbon) {
			initCommand[20] = 1;
		}
		initCommand[21] = 0;

		initCommand[22] = 0x1B;
		initCommand[23] = 0x7E;
		initCommand[24] = 0x65;
		initCommand[25] = 0x44;
		initCommand[26] = 0x01;

		initCommand[27] = 0x1B;
		initCommand[28] = 0x7E;
		initCommand[29] = 0x65;
		initCommand[30] = 0x51;
		initCommand[31] = 0x00;

		setFeedLength(initCommand, size);
		return initCommand;

	}

	/**
	 * Maps the density setting to its command byte by table index.
	 */
	byte getDensityCmdValue(int density) {
		byte[] densityTbl = {};

		if ((density < 0) || (10 < density)) {
			// out of range: fall back to the middle entry
			density = 5;
		}
		return densityTbl[density];
	}

	/**
	 * Defaults to 1 for any unlisted mode. End-of-page-retract gives 3 only when pj600 is set and
	 * stays 1 otherwise.
	 */
	byte getFeedModeCmdValue() {
		byte feedMode = 0x01;

		switch (Parameter.mPjFeedMode) {
		case PJ_FEED_MODE_FREE:
			feedMode = 0x00;
			break;
		case PJ_FEED_MODE_FIXEDPAGE:
			feedMode = 0x01;
			break;
		case PJ_FEED_MODE_ENDOFPAGE:
			feedMode = 0x02;
			break;
		case PJ_FEED_MODE_ENDOFPAGERETRACT:
			if(pj600 ==true){
			feedMode = 0x03;
			
			}
			break;
		}
		return feedMode;
	}

	/**
	 * Fills the feed-length group at 32 to 36 only in free and fixed-page modes; other modes leave
	 * those bytes 0. The length is written low byte, then high byte.
	 */
	private void setFeedLength(byte[] initCommand, int size) {
		Paper paper = new Paper();
		int paperHeight = paper.getHeight(Parameter.mPaperSize);

		switch (Parameter.mPjFeedMode) {
		case PJ_FEED_MODE_FREE:

			// In free mode, a positive custom feed forces the feed-mode byte (index 16 in mode 9,
			// 15 otherwise) to 1.
			if (Parameter.mCustomFeed > 0) {
				if (Parameter.mMode9) {
					initCommand[16] = (byte) 0x01;
				} else {
					initCommand[15] = (byte) 0x01;
				}
			}
			// Custom paper uses the table height plus the custom feed; otherwise the passed size
			// is used, e.g. size 1000 plus feed 20 gives 1020, written as 0xFC, 0x03.
			if (isCustomModel()) {
				initCommand[32] = 0x1B;
				initCommand[33] = 0x7E;
				initCommand[34] = 0x6C;
				initCommand[35] = (byte) (paperHeight + Parameter.mCustomFeed);
				initCommand[36] = (byte) ((paperHeight + Parameter.mCustomFeed) >> 8);
			} else {
				initCommand[32] = 0x1B;
				initCommand[33] = 0x7E;
				initCommand[34] = 0x6C;
				initCommand[35] = (byte) (size + Parameter.mCustomFeed);
				initCommand[36] = (byte) ((size + Parameter.mCustomFeed) >> 8);
			}
			break;
		case PJ_FEED_MODE_FIXEDPAGE:

			if (isCustomModel()) {
				initCommand[32] = 0x1B;
				initCommand[33] = 0x7E;
				initCommand[34] = 0x6C;
				initCommand[35] = (byte) (paperHeight + Parameter.mCustomFeed);
				initCommand[36] = (byte) ((paperHeight + Parameter.mCustomFeed) >> 8);
			} else {
				initCommand[32] = 0x1B;
				initCommand[33] = 0x7E;
				initCommand[34] = 0x6C;
				// A standard size reuses the page-length bytes already in the block: indexes 6 and
				// 7 in mode 9, and 5 and 6 otherwise. For example, 0x98 and 0x08 give 2200, and
				// the custom feed is then added.
				if (Parameter.mMode9) {
					initCommand[35] = (byte) ((initCommand[7] & 0xFF) * 256
							+ (initCommand[6] & 0xFF) + Parameter.mCustomFeed);
					initCommand[36] = (byte) (((initCommand[7] & 0xFF) * 256
							+ (initCommand[6] & 0xFF) + Parameter.mCustomFeed) >> 8);
				} else {
					initCommand[35] = (byte) ((initCommand[6] & 0xFF) * 256
							+ (initCommand[5] & 0xFF) + Parameter.mCustomFeed);
					initCommand[36] = (byte) (((initCommand[6] & 0xFF) * 256
							+ (initCommand[5] & 0xFF) + Parameter.mCustomFeed) >> 8);
				}
			}
			break;
		}
	}

	/**
	 * Adds the paper's left margin to the width. A result wider than LEGAL returns -1, so the
	 * caller returns null.
	 */
	private int getImageAreaOfAdditionalPaper(int paperWidth) {
		int ret = 0;
		int left = 0;
		left = mPrintData.getPaperLeftMargin(paperWidth);
		ret = paperWidth + left;
		
		Paper paper = new Paper();
		if (ret > paper.getWidth(PaperSize.LEGAL)) {
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * Succeeds only when both dimensions are positive and the width is at most the LEGAL width.
	 * CUSTOM takes the custom settings and additional sizes take Paper's additional dimensions;
	 * any other size keeps 0 and fails.
	 */
	@Override
	protected boolean setCustomPaperInfo() {
		boolean result = false;
		int width = 0;
		int height = 0;
		Paper paper = new Paper();
		if(Parameter.mPaperSize == PaperSize.CUSTOM) {
			width = Parameter.mCustomPaperWidth;
			height = Parameter.mCustomPaperLength;
		} else {
			boolean addtional = paper.isAdditionalPaper(Parameter.mPaperSize);
			if(addtional) {
				width = paper.getAdditionalPaperWidth();
				height = paper.getAdditionalPaperHeight();
			}
		}
		if(width > 0 && height > 0 ) {
			if (width <= paper.getWidth(PaperSize.LEGAL)) {
				Paper customPaper = new Paper();
				customPaper.setWidth(width);
				customPaper.setHeight(height);
				result = true;
			}
		}
		return result;
	}

	/**
	 * True for CUSTOM and for any additional paper size, false for other table sizes. It picks
	 * table height over the passed size in setFeedLength, and it enables the margin widening in
	 * createRasterData.
	 */
	@Override
	protected boolean isCustomModel() {
		boolean result = true;
		if(Parameter.mPaperSize != PaperSize.CUSTOM) {
			Paper paper = new Paper();
			if(paper.isAdditionalPaper(Parameter.mPaperSize) == false) {
				result = false;
			}
		}
		return result;
	}

}
