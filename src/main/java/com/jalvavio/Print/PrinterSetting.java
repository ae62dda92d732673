package com.jalvavio.Print;

/**
 * This class builds ESC/POS command strings in which each char carries one byte value. It also
 * holds style state that getPrintMode, getBoundary and getPrintableString turn into commands.
 */
public class PrinterSetting {
	final private static int POS_ESC = 27;
	final private static int POS_GS = 29;
	final private static int POS_CR = 13;
	final private static int POS_LF = 10;
	private final static int CONTROL_STRING_LENGHT = 10;
	final public static int PHYSICAL_PRINTER_WIDTH = 575;
	final private static boolean DEMO_VERSION = false;

	final public static int MAX_FEED_VALUE = 255;
	final private static int POS_FF = 12;

	/**
	 * The command char of the getPrintMode() and CharAttributes(...) methods
	 */
	final private static int POS_PRINT_MODE = 33;
	/**
	 * The position of the strong char in the Strong(Enable) method
	 */
	final private static int POS_STRONG = 71;
	/**
	 * The position of the underline char in the Underline(Enable) method
	 */
	final private static int POS_UNDERLINE = 45;
	/**
	 * The position of the bold char in the Bold(Enable) method
	 */
	final private static int POS_BOLD = 69;
	/**
	 * The position of the reverse char in the Reverse(Enable) method
	 */
	final private static int POS_REVERSE = 66;

	/**
	 * The position of the char spacing value in the CharSpacing(Dots) method
	 */
	final private static int POS_CHAR_SPACING = 32;

	/**
	 * The position of the boundary values in the CharBoundary method
	 */
	final private static int POS_BOUNDARY = 33;

	/**
	 * The position of the line spacing value in the LineSpacing(Dots) method
	 */
	final private static int POS_LINESPACING = 51;
	/**
	 * The position of the feed lines value in the EndParagraphLines(Lines)
	 * method
	 */
	final private static int POS_FEED_LINES = 100;

	/**
	 * The position of the feed dots value in the EndParagraphDots(Dots) method
	 */
	final private static int POS_FEED_DOTS = 74;

	/**
	 * The position of the type face value in the CharTypeFace(typeFace) method
	 */
	final private static int POS_TYPEFACE = 77;

	/**
	 * The position of the absolut position value .
	 */
	final private static int POS_ABSOLUTE_POSITION = 36;

	/**
	 * The position of the relative position value .
	 */
	final private static int POS_RELATIVE_POSITION = 92;

	/**
	 * The position of the reset char in the reset operation
	 */
	final private static int POS_INIT = 64;

	/**
	 * The position of the command char in the EAN13 bar code operation
	 */
	final private static int POS_EAN13 = 107;

	/**
	 * The position of the HRI specified position char in the EAN13 bar code
	 * operation
	 */
	final private static int POS_EAN13_HRI = 72; 
	/**
	 * The position of the HRI specified font char in the EAN13 bar code
	 * operation
	 */
	final private static int POS_EAN13_HRI_FONT = 102; 
	/**
	 * The position of the height-size char in the EAN13 bar code operation
	 */
	final private static int POS_EAN13_HEIGHT = 104; 

	/**
	 * The position of the width-size char in the EAN13 bar code operation
	 */
	final private static int POS_EAN13_HOR_SIZE = 119;

	/**
	 * The position of the default line spacing char in the
	 * DefaultLineSpacing() method
	 */
	final private static int POS_LINESPACING_DEFAULT = 50;
	/**
	 * The position of the bitimage value in the getBitmapHeader(...) method.
	 */
	final private static int POS_BITIMAGE = 42;

	/**
	 * These are the width bit (16) and height bit (1) of the boundary byte, and they combine to
	 * 17.
	 */
	final public static byte CHAR_BOUNDARY_W = 0b10000;
	final public static byte CHAR_BOUNDARY_H = 0b00001;

	final public static int CHARSET_NORMAL = 0;
	final public static int CHARSET_UNDERLINE = -128;
	/**
	 * The bold bit is 8, double height is 16 and double width is 32. They are ORed into one
	 * print-mode byte.
	 */
	final public static int CHARSET_BOLD = 0b00001000;
	final public static int CHARSET_DOUBLE_H = 0b00010000;
	final public static int CHARSET_DOUBLE_W = 0b00100000;

	/**
	 * Bitmap modes: 1 for 8-dot double density, 33 for 24-dot double density.
	 */
	final public static int BITMAP_68DPI = 1;
	final public static int BITMAP_203DPI = 33;

	/**
	 * Height of a bitmap row in dots.
	 */
	public static final int BITMAP_24DOTS_HEIGHT = 24;
	public static final int BITMAP_HIGH_DENSITY_DPI = 203;

	/**
	 * Default line and dot spacing in dots.
	 */
	final public static int DEFAULT_LINE_SPACING = 8;
	final public static int MAX_LINE_SPACING = 255;

	final public static int MAX_CHARACTER_SPACING = 255;

	final public static int CHARSET_TYPEFACE_12X24 = 0;
	final public static int CHARSET_TYPEFACE_8X16 = 1;

	final public static int HRI_STANDARD = 0;
	final public static int HRI_COMPRESSED = 1;

	final public static int BARCODE_HEIGHT_DEFAULT = 64;
	final public static int BARCODE_MAX_HEIGHT = 254;
	final public static int BARCODE_MIN_HEIGHT = 1;
	final public static int BARCODE_TYPE_EAN13 = 2;

	public static final int BARCODE_SMALL = 0x01;
	public static final int BARCODE_MEDIUM = 0x02;
	public static final int BARCODE_LARGE = 0x03;

	// Font style, can be with / without underline, strong, bold
	public boolean underline, bold, strong, reverse;
	private int charSpacing;
	private int charSet;
	// Define if the font is big or small

	public boolean bigFont;
	public boolean doublePrintHeight;
	public boolean doublePrintWidth;
	public boolean bitmapHighDensity;
	private int charBoundary;
	private int bitmapDensity;
	private int dotSpacing;
	private int lineSpacing;
	public boolean printHRI;
	public int printHRIStyle;
	private int barcodeHorizontalSize;
	private int barcodeHeightSize;
	private int relativePrinting;

	/**
	 * Construct a new PrinterSettings specifying the bitmap density and sets
	 * all other settings to default.
	 * 
	 * @param bitmapHighDensity if true, sets the printer to high density and false low density.
	 * 
	 * NOTE:Check your printer for the specified bitmap density you should use
	 * for your device.
	 */
	public PrinterSetting(boolean bitmapHighDensity) {
		setDefaultSettings();
		// This must come after setDefaultSettings, which sets bitmapHighDensity to true and would
		// otherwise overwrite the argument.
		this.bitmapHighDensity = bitmapHighDensity;
	}

	/**
	 * Constructs a new PrinterSetting class specifying the barcode printing
	 * options. The default settings are used for everything else.
	 * 
	 * @param printHRI
	 *            specifies if to print HRI based on limits below.
	 * @param HRIStyle
	 *            0 for Standard HRI and 1 for compressed HRI.
	 * @param horizontalSize
	 *            0x01, 0x02, 0x03 - Only applicable for EAN13 barcodes - look
	 *            at public values of PrinterSetting for barcode sizes
	 * @param heightSize
	 *            the height of the barcode
	 * @param quiteZone
	 *            not used
	 */
	public PrinterSetting(boolean printHRI, int HRIStyle,
			int horizontalSize, int heightSize, long quiteZone) {
		setDefaultSettings();
		this.printHRI = printHRI;
		// An unknown style keeps the default set above, HRI_COMPRESSED.
		if (HRIStyle == HRI_STANDARD || HRIStyle == HRI_COMPRESSED) {
			printHRIStyle = HRIStyle;
		}

		// The horizontal size is stored without checking it against 1, 2 or 3.
		barcodeHorizontalSize = horizontalSize;
		if (heightSize >= BARCODE_MIN_HEIGHT && heightSize <= BARCODE_MAX_HEIGHT) {
			barcodeHeightSize = heightSize;
		} else {
			barcodeHeightSize = BARCODE_HEIGHT_DEFAULT;
		}
	}

	/**
	 * Construct a new PrinterSetting class specifying the printout style
	 * settings.
	 * 
	 * @param Underline
	 * @param Bold
	 * @param Strong
	 * @param heightDouble
	 * @param Reverse
	 * @param width
	 */
	public PrinterSetting(boolean Underline, boolean Bold, boolean Strong,
			boolean heightDouble, boolean Reverse, boolean width) {
		// The defaults come first so that the four style flags assigned below replace them.
		// heightDouble and width are not stored.
		setDefaultSettings();
		this.underline = Underline;
		this.bold = Bold;
		this.strong = Strong;
		this.reverse = Reverse;
	}

	/**
	 * Construct a new PrinterSetting class.
	 */
	public PrinterSetting() {
		setDefaultSettings();
	}

	/**
	 * Absolute printing: moves the print position to the given number of
	 * dots from the start of the line.
	 * 
	 * example: if we wish to print at position 200, we write :
	 * pSet.AbsolutePosition(200) ;
	 * 
	 * @param dots
	 *            The number of dots to go from the start of change the position
	 *            to.
	 * 
	 * @return The Print Mode String for ESC/POS printer
	 */
	public String AbsolutePosition(int dots) {

		// Only the first len entries are emitted, so unused slots of the ten-entry array never
		// reach the output.
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int nL; // [0, 255]
		int nH;
		int i;
		int len = 0;

		// The dot count is split into a low byte and a high byte, e.g. 300 gives nL = 44 and nH =
		// 1 (1 * 256 + 44). Only nL is masked, so a negative count leaves nH negative.
		nL = dots & 0xff;
		nH = dots >> 8;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_ABSOLUTE_POSITION;
		iCommand[2] = nL;
		iCommand[3] = nH;
		len = 4;

		for (i = 0; i < len; i++) {

			// Each int becomes one char with that code, so values 0-255 map to one char each.
			// Character.toChars throws IllegalArgumentException for a negative value.
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();

	}

	/**
	 * Returns The EAN13 Barcode command String for ESC/POS printer.
	 */
	public String Barcode() {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_EAN13;
		iCommand[2] = BARCODE_TYPE_EAN13;
		len = 3;

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();

	}

	/**
	 * String to print the HRI after the actual barcode text is printed.
	 * 
	 * @param printHRI
	 *            specifies if the HR should be printed after the actual barcode.
	 * 
	 * @return String
	 */
	public String BarcodeHRI(boolean printHRI) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_EAN13_HRI;
		// When printHRI is false, len stays 0 and an empty string is returned. No command to turn
		// HRI off is produced.
		if (printHRI) {
			iCommand[2] = 1;
			len = 3;
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * 
	 * String for setting Barcode compressed or standard hri style.
	 * 
	 * @param n
	 *            0 for standard and 1 for compressed
	 * 
	 * @return String
	 */
	public String BarcodeHRIStyle(int n) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_EAN13_HRI_FONT;
		// Any value other than 0 or 1 yields an empty string.
		if (n == 0 || n == 1) {
			iCommand[2] = n;
			len = 3;
		}

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}

		return buf.toString();
	}

	/**
	 * 
	 * String to set the height of the printed barcode.
	 * 
	 * @param dots
	 *            must be from 1 to 254
	 */
	public String BarcodeHeight(int dots) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_EAN13_HEIGHT;
		// A height outside 1-254 yields an empty string rather than a clamped value.
		if (dots >= BARCODE_MIN_HEIGHT && dots <= BARCODE_MAX_HEIGHT) {
			iCommand[2] = dots;
			len = 3;
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * String to the barcode horizontal size.
	 * 
	 * @param size
	 *            should be from : 0x01, 0x02 or 0x03
	 * 
	 * @return String
	 */
	public String BarcodeWidth(int size) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_EAN13_HOR_SIZE;
		// Sizes other than 1, 2 or 3 yield an empty string.
		if (size == 0x01 || size == 0x02 || size == 0x03) {

			iCommand[2] = size;
			len = 3;
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * String for bold printing
	 * 
	 * @param enable
	 *            When true bold will be enabled, otherwise an empty String is
	 *            returned
	 * @return The Print Mode String for ESC/POS printer
	 */
	public String Bold(boolean enable) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_BOLD;
		// Passing false returns an empty string rather than a command that turns bold off.
		// Underline, Strong and Reverse behave the same way.
		if (enable) {

			iCommand[2] = 1;
			len = 3;
		}
		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();

	}

	/**
	 * Returns the print mode String for the given char attributes. The
	 * command is only produced when Strong is set; it then sets double
	 * height and double width, plus bold when Bold is set.
	 * 
	 * @param Bold
	 * @param Underline
	 *            not used
	 * @param Strong
	 * @param heightDouble
	 *            not used
	 * @param width
	 *            not used
	 * 
	 * @return String
	 */

	public String CharAttributes(boolean Bold, boolean Underline,
			boolean Strong, boolean heightDouble, boolean width) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;
		int desired_char_set = Bold ? CHARSET_BOLD : CHARSET_NORMAL;

		if (Strong) {
			iCommand[0] = POS_ESC;
			iCommand[1] = POS_PRINT_MODE;
			// Bold with Strong gives 0x08 | 0x10 | 0x20 = 56, and Strong alone gives 48.
			// Underline, heightDouble and width are not used.
			iCommand[2] = desired_char_set | CHARSET_DOUBLE_H | CHARSET_DOUBLE_W;
			len = 3;
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Sets boundaries on the char. This method must be called to reset the
	 * char.
	 * 
	 * @param width
	 *            - Set to 16 for double width and 0 for normal.
	 * @param height
	 *            - Set to 1 for double height and 0 for normal.
	 * 
	 */
	public String CharBoundary(int width, int height) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 3;
		byte desired_char_boundary = 0;

		// Width must equal 16 exactly to set its bit, and height must equal 1. Any other value is
		// ignored, so the byte is always 0, 1, 16 or 17.
		if (width == CHAR_BOUNDARY_W) {
			desired_char_boundary |= CHAR_BOUNDARY_W;
		}
		if (height == CHAR_BOUNDARY_H) {
			desired_char_boundary |= CHAR_BOUNDARY_H;
		}

		iCommand[0] = POS_GS;
		iCommand[1] = POS_BOUNDARY;
		iCommand[2] = desired_char_boundary;

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Set char spacing to n dots.
	 * <p>
	 * 
	 * @param n
	 *            is a number between [0, 255].
	 * @return String printer data.
	 */

	public String CharSpacing(int n) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_CHAR_SPACING;
		// Values outside 0-255 yield an empty string rather than a clamped value.
		if (n >= 0 && n <= 255) {

			iCommand[2] = n;
			len = 3;
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * The printer supports different type faces: 0 => 12x24 1 => 8x16
	 * 
	 * @param n
	 *            the type face to be used
	 * 
	 * @return String printer data
	 */
	public String CharTypeFace(int n) {
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_TYPEFACE;

		if (n == 0 || n == 1) {

			iCommand[2] = n;
			len = 3;
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Sets the line spacing to the default value.
	 */
	public String DefaultLineSpacing() {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		// The default line spacing command is the two chars ESC and 50, with no parameter.
		int len = 2;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_LINESPACING_DEFAULT;

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * String that ends the last printed paragraph, with Lines feed.
	 * 
	 * @return String printed to printer.
	 */
	public String EndParagraphLines(int n) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_FEED_LINES;

		// Values outside 0-255 yield an empty string.
		if (n >= 0 && n <= MAX_FEED_VALUE) {

			iCommand[2] = n;
			len = 3;
		}

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * 
	 * String that ends the last printed paragraph, with Dot feed.
	 * 
	 * @param n
	 *            the number of dots to feed
	 * 
	 * @return String printed to printer.
	 */

	public String EndParagraphDots(int n) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		// This uses command byte 74, while EndParagraphLines uses command byte 100, so the two
		// methods return different strings for the same n.
		iCommand[1] = POS_FEED_DOTS;

		if (n >= 0 && n <= MAX_FEED_VALUE) {

			iCommand[2] = n;
			len = 3;
		}

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Returns the form feed String.
	 * 
	 * @return String printer data
	 */
	public String FormFeed() {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();

		// Form feed is the single char 12, with no ESC prefix.
		iCommand[0] = POS_FF;

		buf.append(Character.toChars(iCommand[0]));

		return buf.toString();
	}

	/**
	 * Sets Line spacing between lines to n dots.
	 * 
	 * @param n
	 *            is a number between [0, 255].
	 * 
	 * @return String printer data
	 */
	public String LineSpacing(int n) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_LINESPACING;

		if (n >= 0 && n <= 255) {

			iCommand[2] = n;
			len = 3;
		}

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Returns The printable NewLine String for ESC/POS printer.
	 */
	public String NewLine() {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 2;

		// CR comes before LF, so the line returns to its start and then advances.
		iCommand[0] = POS_CR;
		iCommand[1] = POS_LF;

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Relative printing - moves the print position by the given number of
	 * dots from the current position; negative values move left.
	 * <p>
	 * Example: pSet.RelativePosition(20);
	 * 
	 * @param dots
	 *            The number of dots to move the position by.
	 * 
	 * @return The Print Mode String for ESC/POS printer
	 */
	public String RelativePosition(int dots) {
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int nL; // [0, 255]
		int nH; // [0, 255]
		int i;
		int len = 0;

		nL = dots & 0xff;
		// Masking both bytes makes negative values come out as 16-bit two's complement: -20 gives
		// nL = 236 (0xEC) and nH = 255 (0xFF), 20 gives nL = 20 and nH = 0.
		nH = (dots >> 8) & 0xff;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_RELATIVE_POSITION;
		iCommand[2] = nL;
		iCommand[3] = nH;
		len = 4;

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Sets the printer to be at its defaults.
	 * 
	 * @return String
	 */
	public String ResetString() {
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 2;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_INIT;

		// This also puts this object's fields back to their defaults, so later getPrintMode and
		// getBoundary calls emit the default values. charSpacing, lineSpacing and dotSpacing are
		// not touched.
		setDefaultSettings();

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Reverse printing
	 * <p>
	 * example: <b>pSet.Reverse(true)</b> will enable the reverse printing mode
	 * 
	 * @param enable
	 *            When true, reverse will be enabled, otherwise an empty
	 *            String is returned
	 * @return The Print Mode String for ESC/POS printer
	 */
	public String Reverse(boolean enable) {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_REVERSE;
		if (enable) {

			iCommand[2] = 1;
			len = 3;
		}
		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Strong printing
	 * <p>
	 * example: <b>pSet.Strong(true)</b> will enable the strong printing mode.
	 * 
	 * @param enable
	 *            When true strong will be enabled, otherwise an empty String
	 *            is returned
	 * @return The Print Mode String for ESC/POS printer
	 */
	public String Strong(boolean enable) {
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_STRONG;
		if (enable) {

			iCommand[2] = 1;
			len = 3;
		}
		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();

	}

	/**
	 * Underlined printing
	 * <p>
	 * example: <b>pSet.Underline(true)</b> will enable the underlined printing
	 * mode.
	 * <p>
	 * 
	 * @param enable
	 *            When true underline will be enabled, otherwise an empty
	 *            String is returned
	 * @return The Print mode String for ESC/POS printer
	 */
	public String Underline(boolean enable) {
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_UNDERLINE;
		if (enable) {

			iCommand[2] = 1;
			len = 3;
		}
		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Sets the bit image header with the required parameters. The mode is
	 * always {@link #BITMAP_203DPI}.
	 * 
	 * @param m
	 *            not used
	 * @param nL
	 *            the length of the first value of horizontal printing position.
	 * @param nH
	 *            the length of the second value of horizontal printing
	 *            position.
	 * 
	 * @return The bitmap header String for ESC/POS printer
	 */
	public String getBitmapHeader(int m, int nL, int nH) {
		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 0;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_BITIMAGE;
		// The mode byte is always 33, whatever is passed as m or set by setBitmapDensity.
		iCommand[2] = BITMAP_203DPI;

		// If nL is out of range only the three-char prefix is sent. If nH is out of range, nL is
		// dropped as well. Width is nL + nH * 256, e.g. 575 dots gives nL = 63 and nH = 2.
		if (nL >= 0 && nL <= 255) {
			len = 3;
			if (nH >= 0 && nH <= 255) {

				iCommand[3] = nL;
				iCommand[4] = nH;
				len = 5;
			}
		}

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Sends the String to set the boundary condition for the char
	 * 
	 * @return String in printer format.
	 */
	public String getBoundary() {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 3;

		iCommand[0] = POS_GS;
		iCommand[1] = POS_BOUNDARY;
		// This emits the stored charBoundary from setCharBoundary, not the width and height passed
		// to CharBoundary.
		iCommand[2] = charBoundary;

		for (i = 0; i < len; i++) {
			buf.append(Character.toChars(iCommand[i]));
		}
		return buf.toString();
	}

	/**
	 * Sends the String to set the whole char type format
	 * 
	 * @return String in printer format.
	 */
	public String getPrintMode() {

		int[] iCommand = new int[CONTROL_STRING_LENGHT];
		StringBuffer buf = new StringBuffer();
		int i;
		int len = 3;

		iCommand[0] = POS_ESC;
		iCommand[1] = POS_PRINT_MODE;
		// This emits the stored charSet built by setCharAttributes and setCharTypeFace. The bold,
		// strong and underline fields are not read here.
		iCommand[2] = charSet;

		for (i = 0; i < len; i++) {

			buf.append(Character.toChars(iCommand[i]));
		}

		return buf.toString();
	}

	/**
	 * Returns the barcode ready String to be printed in PrintString
	 * 
	 * @param string
	 *            the barcode value
	 * @return the String that will be printed for the barcode
	 */
	public String getPrintableBarcode(String string) {
		// The barcode data follows the three command chars directly and is ended by a NUL char.
		string = Barcode() + string + "\0";
		return string;
	}

	/**
	 * Returns the Printable String, including char attributes, boundary,
	 * Reverse, char spacing and new line.
	 * 
	 * @param string
	 *            the string to print onto paper.
	 * @return the String that will be printed onto paper.
	 */
	public String getPrintableString(String string) {

		// The order is attributes, boundary, reverse, spacing, text, then CR LF. CharAttributes
		// and Reverse add nothing when strong or reverse is false. getBoundary and CharSpacing
		// always add three chars, because charBoundary and charSpacing are held in range by their
		// setters.
		string = CharAttributes(bold, underline, strong, doublePrintHeight,
				doublePrintWidth)
				+ getBoundary() + Reverse(reverse) + CharSpacing(charSpacing) + string

				+ NewLine();

		return string;

	}

	/**
	 * Sets the printer barcode settings to printHRI, HRIStyle, horizontalSize,
	 * heightSize
	 * 
	 * @param printHRI
	 * @param HRIStyle
	 * @param horizontalSize
	 * @param heightSize
	 */
	public void setBarcode(boolean printHRI, int HRIStyle,
			int horizontalSize, int heightSize) {

		this.printHRI = printHRI;
		// For an unknown HRI style, only printHRI changes. The style, horizontal size and height
		// all keep their previous values.
		if (HRIStyle == HRI_STANDARD || HRIStyle == HRI_COMPRESSED) {
			printHRIStyle = HRIStyle;
			if (horizontalSize == BARCODE_SMALL
					|| horizontalSize == BARCODE_MEDIUM
					|| horizontalSize == BARCODE_LARGE) {
				barcodeHorizontalSize = horizontalSize;
				if (heightSize >= BARCODE_MIN_HEIGHT && heightSize <= BARCODE_MAX_HEIGHT) {
					barcodeHeightSize = heightSize;
				} else {
					barcodeHeightSize = BARCODE_HEIGHT_DEFAULT;
				}
			}
		}
	}

	/**
	 * Sets the bitmap density to bitmapDensity.
	 * <p>
	 * example: <b>setBitmapDensity(BITMAP_203DPI) </b> will set the print
	 * settings to use high bitmap density. Set to {@link BITMAP_203DPI} for
	 * high density bitmaps and to {@link BITMAP_68DPI} for low density bitmaps.
	 * 
	 * @param bitmapDensity
	 *            set to {@link BITMAP_203DPI} for high density bitmaps and to
	 *            {@link BITMAP_68DPI} for low density bitmaps.
	 */
	public void setBitmapDensity(int bitmapDensity) {
		// Any value other than 1 or 33 falls back to 33.
		if (bitmapDensity == BITMAP_203DPI || bitmapDensity == BITMAP_68DPI) {
			this.bitmapDensity = bitmapDensity;
		} else {
			this.bitmapDensity = BITMAP_203DPI;
		}
	}

	/**
	 * Sets the char set to Bold and / or Strong (double height and width),
	 * keeping the two lowest bits.
	 * <p>
	 * 
	 * 
	 * @param Bold
	 * @param Underline
	 *            not used
	 * @param Strong
	 * @param heightDouble
	 *            not used
	 * @param width
	 *            not used
	 */
	public void setCharAttributes(boolean Bold, boolean Underline,
			boolean Strong, boolean heightDouble, boolean width) {

		// Everything except the two lowest bits is cleared, so earlier bold or double-size bits do
		// not linger. E.g. 0b00111001 becomes 0b00000001, and with Bold set it becomes 0b00001001.
		charSet &= 0b00000011;

		if (Bold) {
			charSet |= CHARSET_BOLD;
		}
		if (Strong) {
			charSet |= CHARSET_DOUBLE_H | CHARSET_DOUBLE_W;
		}
	}

	/**
	 * Sets the boundaries on the next string printed.
	 * <p>
	 * example: call this when using Strong
	 * 
	 * @param width
	 *            the new width boundaries.
	 * @param height
	 *            the new height boundaries.
	 */
	public void setCharBoundary(int width, int height) {
		// Starting from 0 drops the bits from any earlier call, and the result is again limited to
		// 0, 1, 16 or 17.
		charBoundary = 0;
		if (width == CHAR_BOUNDARY_W) {
			charBoundary = charBoundary | CHAR_BOUNDARY_W;
		}
		if (height == CHAR_BOUNDARY_H) {
			charBoundary = charBoundary | CHAR_BOUNDARY_H;
		}
	}

	/**
	 * Sets the char spacing, between each char. in dots. Value can range from
	 * 0-255.
	 * 
	 * @param charSpacing
	 *            The size of the gap between each char.
	 */
	public void setCharSpacing(int charSpacing) {

		// Out-of-range values become 0, so getPrintableString always passes CharSpacing a value it
		// accepts.
		if (charSpacing >= 0 && charSpacing <= MAX_CHARACTER_SPACING) {
			this.charSpacing = charSpacing;
		} else {
			this.charSpacing = 0;
		}
	}

	/**
	 * Set the type face of the printer to 12x24 or 8x16.
	 * 
	 * @param typeFace
	 *            is CHARSET_TYPEFACE_12X24 or CHARSET_TYPEFACE_8X16
	 */
	public void setCharTypeFace(int typeFace) {
		// The mask clears bit 0 and every bit above bit 7 before typeFace is ORed in. typeFace is
		// not checked, so values other than 0 or 1 set other bits. E.g. 0b00111000 with 8X16 gives
		// 0b00111001.
		charSet = charSet & 0b11111110;
		charSet = charSet | typeFace;
	}

	/**
	 * This resets style, boundary, bitmap and barcode fields. charSpacing, lineSpacing, dotSpacing
	 * and relativePrinting keep their values.
	 */
	public void setDefaultSettings() {

		charSet = 0b00000000;
		underline = false;
		bold = false;
		strong = false;
		reverse = false;
		bigFont = true;
		doublePrintHeight = false;
		doublePrintWidth = false;
		charBoundary = 0;
		bitmapHighDensity = true;
		bitmapDensity = BITMAP_203DPI;
		printHRIStyle = PrinterSetting.HRI_COMPRESSED;
		printHRI = true;
		barcodeHorizontalSize = BARCODE_MEDIUM;
		barcodeHeightSize = BARCODE_HEIGHT_DEFAULT;
	}

	/**
	 * Set dot spacing adjustment to n(dots).
	 * <p>
	 * example: <b>setDotSpacing(8) </b> will set the dot spacing to 8
	 * 
	 * @param n
	 *            the number of dots for the dot spacing
	 */
	public void setDotSpacing(int n) {

		// Values outside 0-255 fall back to 8 (DEFAULT_LINE_SPACING).
		if (n >= 0 && n <= MAX_LINE_SPACING) {
			dotSpacing = n;
		} else {
			dotSpacing = DEFAULT_LINE_SPACING;
		}
	}

	/**
	 * Sets the line spacing of the printer to the desired value.
	 * 
	 * @param lineSpacing
	 *            range is 0-255
	 * */
	public void setLineSpacing(int lineSpacing) {
		// Setting the line spacing always clears dotSpacing, whether or not lineSpacing is in
		// range.
		dotSpacing = 0;
		if (lineSpacing >= 0 && lineSpacing <= MAX_LINE_SPACING) {
			this.lineSpacing = lineSpacing;
		} else {
			// Values outside 0-255 fall back to 8.
			this.lineSpacing = DEFAULT_LINE_SPACING;
		}
	}
}
