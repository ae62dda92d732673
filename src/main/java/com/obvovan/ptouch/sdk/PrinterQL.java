/*
 * Builds label data for the label printers. createRasterData places the bitmap on the image area
 * held in Parameter, where a zero length lets the page grow to fit the image. It then checks
 * margins and writes the raster lines after a header from initCommand. Unlike PrinterPT, no block
 * follows the raster; the output is header plus raster, and its length is recorded as the write
 * size.
 */
package com.obvovan.ptouch.sdk;

import com.obvovan.ptouch.sdk.PrinterInfo.PaperSize;

import java.util.Arrays;

class PrinterQL extends PrinterModel {
	
	@Override
	protected byte[] createRasterData(byte[] oneBitBitmapData, int width, int height) {
		
		byte[] newData = null;
		
		int paperWidth = Parameter.mImageAreaWidth;
		int paperHeight = Parameter.mImageAreaLength;
		
		int left = mPrintData.getLeftMargin(paperWidth, width);
		int top = 0;
		if(paperHeight == 0) {
			top = mPrintData.getTopMargin(height, height);
			paperHeight = height + top;
		}
		else {
			top = mPrintData.getTopMargin(paperHeight, height);
		}

		boolean ret = mPrintData.marginCheck(width, height, left, top, paperWidth, paperHeight);
		if(!ret) {
			return newData;
		}
		
		// The raster count in the header is image height plus top margin, e.g. 400 plus 10 gives
		// 410.
		byte[] lineTag = initCommand(height + top);

		// The pin offset is added after the margin check, so only the raster placement shifts.
		left += Parameter.mPinOffsetLeft;

		byte[] temp_newData = oneBitBitmapToRaster(oneBitBitmapData, width, height,
				Parameter.mHeadPinNum, paperHeight, top, left, lineTag,
				lineTag.length, 1);
		
		newData = makeCopyData(lineTag, temp_newData);
		setWriteSize(newData.length);		
		
		return newData;
	}
	
	/**
	 * The header is 200 zero bytes followed by a settings block written from index 9. Media type,
	 * width and length come first, then the four-byte little-endian raster count.
	 */
	byte[] initCommand(int rasterLine) {

		byte[] lineTag1 = new byte[200];
		Arrays.fill(lineTag1, (byte) 0);

		byte[] lineTag2 = new byte[] {};

		int pos = 9;
		lineTag2[pos++] = (byte) 0xCE;
		lineTag2[pos++] = Parameter.mLabelType; // Media Type
		lineTag2[pos++] = (byte) Parameter.mLabelWidth; // Media Width
		lineTag2[pos++] = (byte) Parameter.mLabelLength; // Media Length

		lineTag2[pos++] = (byte) (rasterLine % 256); // Raster Number
		lineTag2[pos++] = (byte) (rasterLine / 256 % 256);
		lineTag2[pos++] = (byte) (rasterLine / 65536 % 256);
		lineTag2[pos++] = (byte) (rasterLine / 16777216 % 256);

		// Auto cut and end cut set 0x40 and 0x08 at fixed offsets past the raster count, the same
		// bit values PrinterPT uses.
		if (Parameter.mIsAutoCut == true) {
			lineTag2[pos + 5] = 0x40;
		}

		if (Parameter.mIsEndCut == true) {
			lineTag2[pos + 13] = 0x08;

		}

		byte[] lineTag = new byte[lineTag1.length + lineTag2.length];
		System.arraycopy(lineTag1, 0, lineTag, 0, lineTag1.length);
		System.arraycopy(lineTag2, 0, lineTag, lineTag1.length,
				lineTag2.length);
		return lineTag;
	}
	
	/**
	 * Always reports success. Width and height are read from the image area settings.
	 */
	@Override
	protected boolean setCustomPaperInfo() { 
		Paper paper = new Paper();
		paper.setWidth(Parameter.mImageAreaWidth);
		paper.setHeight(Parameter.mImageAreaLength);
		return true;
	}

	/**
	 * Always true. When the paper size is not CUSTOM, it calls setPaperSize(CUSTOM) on a new
	 * Parameter.
	 */
	@Override
	protected boolean isCustomModel() {
		if(Parameter.mPaperSize != PaperSize.CUSTOM) {
			Parameter param = new Parameter();
			param.setPaperSize(PaperSize.CUSTOM);
		}
		return true;
	}

}
