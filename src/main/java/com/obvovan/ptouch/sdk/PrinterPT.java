/*
 * Turns a one-bit bitmap into a byte stream for the tape printer. createRasterData places the
 * image on the image area held in Parameter, checks the margins, and builds a first-page command
 * block and a next-page command block. It then has the base class write the raster lines after the
 * first block and joins the three pieces. Each block is built from a list of small Command
 * objects: their lengths are summed first, so the output array is sized exactly before each
 * command is copied in. The flag helpers read static settings in Parameter and return single bits
 * that are ORed into mode bytes.
 */
package com.obvovan.ptouch.sdk;

import com.obvovan.ptouch.sdk.PrinterInfo.Model;
import com.obvovan.ptouch.sdk.PrinterInfo.PaperSize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class PrinterPT extends PrinterModel {
	@Override
	protected byte[] createRasterData(byte[] oneBitBitmapData, int width,
			int height) {

		byte[] newData = null;

		// Image area size comes from the printer settings, not a paper table. A length of zero
		// means the page length is taken from the image.
		int paperWidth = Parameter.mImageAreaWidth;
		int paperHeight = Parameter.mImageAreaLength;

		int left = mPrintData.getLeftMargin(paperWidth, width);
		int top = 0;
		// Zero length: the top margin is computed against the image height itself, and the page
		// height becomes height + top, e.g. height 400 and top 0 give 400.
		if (paperHeight == 0) {
			top = mPrintData.getTopMargin(height, height);
			paperHeight = height + top;
		} else {
			top = mPrintData.getTopMargin(paperHeight, height);
		}

		// A failed margin check or a failed command build returns null, so callers must treat null
		// as no printable data.
		boolean ret = mPrintData.marginCheck(width, height, left, top,
				paperWidth, paperHeight);
		if (!ret) {
			return newData;
		}

		// The raster line count sent in the print command is the image height plus the top margin.
		byte[] commandData = createInitCommand(height + top);
		if (commandData == null) {
			return newData;
		}
		
		byte[] commandNextData = createNextPageCommand(height + top);
		if (commandNextData == null) {
			return newData;
		}

		// The pin offset is added only after the margin check, so the check sees the logical
		// position while the raster is shifted by the offset.
		left += Parameter.mPinOffsetLeft;

		// The init block and its length are passed so the raster bytes follow it. The last
		// argument is 0 here and 1 in PrinterQL.
		byte[] temp_newData = oneBitBitmapToRaster(oneBitBitmapData, width,
				height, Parameter.mHeadPinNum, paperHeight, top, left,
				commandData, commandData.length, 0);

		if (temp_newData == null) {
			return newData;
		}

		// Output is the init block, then the raster, then the next-page block, and the recorded
		// write size is the total length.
		newData = makeCopyData(commandData, temp_newData, commandNextData);
		setWriteSize(newData.length);
		
		return newData;
	}

	/**
	 * The auto cut bit (64) is never set on special tape, which also keeps the number-of-autocut
	 * command out of both command lists.
	 */
	private byte setAutocutFlag() {
		byte mode = 0;
		if (Parameter.mIsSpecialTape != true) {
			if (Parameter.mIsAutoCut == true) {
				mode |= 64;
			}
		}
		return mode;
	}

	private byte setMirrorPrintFlag() {
		byte mode = 0;
		if (Parameter.mMirrorPrint == true) {
			mode |= 128;
		}
		return mode;
	}

	/**
	 * The half cut bit (4) is set only for PT_E550W and PT_P750W, and never with special tape.
	 */
	private byte setHalfcutFlag() {
		byte mode = 0;
		if (Parameter.mIsSpecialTape != true) {
			if (Parameter.mPrinter == Model.PT_E550W
					|| Parameter.mPrinter == Model.PT_P750W) {
				if (Parameter.mIsHalfCut == true) {
					mode |= 4;
				}
			}
		}
		return mode;
	}

	private byte setChaincutFlag() {
		byte mode = 0;
		if (Parameter.mIsSpecialTape != true) {
			if (Parameter.mIsEndCut == true) {
				mode |= 8;
			}
		}
		return mode;
	}

	private byte setSpecialTapeFlag() {
		byte mode = 0;
		if (Parameter.mIsSpecialTape == true) {
			mode |= 16;
		}
		return mode;
	}

	private Command createInitCommand() {
		Command command = new Command();
		byte[] data = { 0x1B, 0x40 };

		command.setData(data);
		return command;
	}

	private Command createRasterCommand() {
		Command command = new Command();
		byte[] data = {};

		command.setData(data);
		return command;
	}

	/**
	 * The raster line count is written little-endian over four bytes, e.g. 300 becomes 0x2C, 0x01,
	 * 0x00, 0x00.
	 */
	private Command createPrintCommand(int rasterLine) {
		Command command = new Command();

		byte labelType = (byte) Parameter.mLabelWidth;
		byte labelSubType = (byte) Parameter.mLabelLength;

		byte tapeColor = Parameter.mLabelType;

		// Label type 0x11 switches this byte from 0x84 to 0x86; every other type keeps 0x84.
		byte strTapeColor = (byte) 0x84;
		if (tapeColor == (byte) 0x11) {
			strTapeColor = (byte) 0x86;
		}

		byte data[] = {
				0x1B,
				0x69,
				0x7A,
				strTapeColor,
				(byte) (tapeColor & 0xFF),
				(byte) (labelType & 0xFF),
				(byte) (labelSubType & 0xFF),
				(byte) (rasterLine % 256),
				(byte) (rasterLine / 256 % 256),
				(byte) (rasterLine / 65536 % 256),
				(byte) (rasterLine / 16777216 % 256),
				0x00,
				(byte) 0x00,
		};

		command.setData(data);
		return command;
	}
	
	/**
	 * Same layout as createPrintCommand, except that the twelfth byte is 1 instead of 0.
	 */
	private Command createNextPrintCommand(int rasterLine) {
		Command command = new Command();

		byte labelType = (byte) Parameter.mLabelWidth;
		byte labelSubType = (byte) Parameter.mLabelLength;

		byte tapeColor = Parameter.mLabelType;

		byte strTapeColor = (byte) 0x84;
		if (tapeColor == (byte) 0x11) {
			strTapeColor = (byte) 0x86;
		}

		byte data[] = {
				0x1B,
				0x69,
				0x7A,
				strTapeColor,
				(byte) (tapeColor & 0xFF),
				(byte) (labelType & 0xFF),
				(byte) (labelSubType & 0xFF),
				(byte) (rasterLine % 256),
				(byte) (rasterLine / 256 % 256),
				(byte) (rasterLine / 65536 % 256),
				(byte) (rasterLine / 16777216 % 256),
				0x01,
				(byte) 0x00,
		};

		command.setData(data);
		return command;
	}

	/**
	 * Auto cut and mirror bits share one mode byte, e.g. auto cut plus mirror gives 64 | 128 =
	 * 0xC0.
	 */
	private Command createVariousSettingCommand() {
		Command command = new Command();
		byte mode = 0;
		mode |= setAutocutFlag();
		mode |= setMirrorPrintFlag();

		byte data[] = { 0x1B, 0x69, (byte) 0x4D, mode };
		command.setData(data);
		return command;
	}

	/**
	 * Half cut (4), chain cut (8) and special tape (16) share one mode byte. With special tape
	 * set, the cut helpers return 0, so only bit 16 remains.
	 */
	private Command createExtendCommand() {
		Command command = new Command();
		byte mode = 0;
		mode |= setHalfcutFlag();
		mode |= setSpecialTapeFlag();
		mode |= setChaincutFlag();

		byte data[] = { 0x1B, 0x69, (byte) 0x4B, mode };
		command.setData(data);
		return command;
	}

	private Command createNumberOfAutocutCommand() {
		Command command = new Command();
		byte data[] = {};
		command.setData(data);
		return command;
	}

	private Command createSpaceCommand() {
		Command command = new Command();
		byte data[] = {};
		command.setData(data);
		return command;
	}

	private Command createTIFFCommand() {
		Command command = new Command();
		byte data[] = {};
		command.setData(data);
		return command;
	}
	
	/**
	 * Sizes the buffer by summing the command lengths, then copies each command at the running
	 * index. A combine result of 0 yields null.
	 */
	byte[] createNextPageCommand(int rasterLine) {
		List<Command> commandList = new ArrayList<Command>();
		commandList.add(createRasterCommand());
		commandList.add(createNextPrintCommand(rasterLine));
		commandList.add(createExtendCommand());
		commandList.add(createVariousSettingCommand());
		if (setAutocutFlag() != 0) {
			commandList.add(createNumberOfAutocutCommand());
		}
		commandList.add(createSpaceCommand());
		commandList.add(createTIFFCommand());

		int dataLength = 0;
		for (Command command : commandList) {
			dataLength += command.getDataLength();
		}

		byte[] data = new byte[dataLength];

		int index = 0;
		for (Command command : commandList) {
			index = command.combine(data, index);
			if (index == 0) {
				data = null;
				break;
			}
		}
		return data;
	}

	/**
	 * Unlike the next-page block, this block starts with 100 zero bytes followed by the init
	 * command, ahead of the shared sequence.
	 */
	byte[] createInitCommand(int rasterLine) {
		byte[] header = new byte[100];
		Arrays.fill(header, (byte) 0);
		
		List<Command> commandList = new ArrayList<Command>();
		commandList.add(createInitCommand());
		commandList.add(createRasterCommand());
		commandList.add(createPrintCommand(rasterLine));
		commandList.add(createExtendCommand());
		commandList.add(createVariousSettingCommand());
		if (setAutocutFlag() != 0) {
			commandList.add(createNumberOfAutocutCommand());
		}
		commandList.add(createSpaceCommand());
		commandList.add(createTIFFCommand());

		int dataLength = 0;
		for (Command command : commandList) {
			dataLength += command.getDataLength();
		}

		byte[] data = new byte[header.length + dataLength];
		System.arraycopy(header, 0, data, 0, header.length);

		// Copying starts after the zero header.
		int index = header.length;
		for (Command command : commandList) {
			index = command.combine(data, index);
			if (index == 0) {
				data = null;
				break;
			}
		}
		return data;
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
	 * Always returns true, so this model takes the custom-paper path. When the paper size is not
	 * CUSTOM, it calls setPaperSize(CUSTOM) on a new Parameter.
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
