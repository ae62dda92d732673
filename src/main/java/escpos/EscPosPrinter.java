/*
 * Turns text, barcodes and bitmaps into ESC/POS command bytes and writes them through the
 * CodePageTable taken from getInstance in the constructor. The charset is chosen at construction
 * or through setCharset. VISCII and FARSI text goes through CharsetConverter; any other charset is
 * encoded with String.getBytes, and UTF-8 mode is switched with ESC X. Bitmaps are scaled in
 * printBitmap, turned into a matrix by RasterMatrixExtractor and packed by RasterEncoder. They are
 * then sent as image-data commands when plainRaster is set, as GS v 0 raster in 4096-byte writes,
 * or compressed through SpeedJNI in 500-row blocks when bulkMode is nonzero. Barcodes of mapped
 * type 73 pass through encodeMixed, which splits the data at "{C" and carries its state between
 * sections in inEscape.
 */
package escpos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfRenderer;

import com.sewoo.jpos.printer.SpeedJNI;

import imaging.BitmapMatrixConverter;
import command.CommandBuilder;
import raster.RasterEncoder;
import raster.RasterMatrixExtractor;
import transport.CodePageTable;

import java.io.UnsupportedEncodingException;

public class EscPosPrinter {
    private final byte[] newline = {0x0A};
    /**
     * Carried between encodeText calls: true while the next "{C" section should have its digits
     * converted. encodeMixed sets it true first, and a section ending in '{' turns it off, so the
     * following "{C" goes out as literal text.
     */
    private boolean inEscape;
    private int timeout = 5000;

    private final String protocolName = "ESC/POS";
    /**
     * Encoding name used by String.getBytes; for VISCII and FARSI this holds ISO-8859-1, and the
     * matching flag below is set instead.
     */
    private String charset;
    /**
     * printText checks viscii before farsi, so if both are set VISCII handling wins.
     */
    private boolean viscii;
    private boolean farsi;

    protected CommandBuilder commandBuilder;
    protected CodePageTable codePageTable;
    private CharsetConverter charsetConverter;
    /**
     * Created on the first compressed raster send and reused afterwards.
     */
    protected SpeedJNI speedJni;

    /**
     * Selects the matrix conversion: 0 monochrome, 1 or 2 threshold or dithered; any other value
     * yields no matrix, so nothing is printed.
     */
    private int ditherMode = 0;
    /**
     * Nonzero sends raster data compressed through SpeedJNI; zero sends raw GS v 0 data.
     */
    private int bulkMode = 0;
    /**
     * When true, bitmaps go out as image-data plus image-print commands instead of GS v 0 raster,
     * and no justification command is written.
     */
    private boolean plainRaster = false;


    private PdfRenderer pdfRenderer = null;
    private final int maxChunk     = 4096;
    /**
     * Rows per compressed block; 500 is sent as the bytes 244 and 1 (244 + 1*256).
     */
    private final int blockRows    = 500;
    private Bitmap bitmap = null;
    private Canvas  canvas = null;
    private int xOffset;
    private int yOffset;
    private  final int cellWidth    = 4;
    private final int cellHeight   = 4;
    private  final int labelWidth  = 12;
    private final int labelHeight  = 96;
    private int lineCount = 0;
    private byte lastCommand = 0;

    private int columnCount = 0;
    private boolean bold = false, underline = false, inverted = false;
    private byte[] enableSequence = {27, 91, 73, 1}, statusQuery = {27, 91, 73, 0};
    private boolean enabled = false,   pending = false;
    private int lastResult = -1;

    /**
     * Delegates with ISO-8859-1, so building a default printer also writes ESC X 0 to the code
     * page table.
     */
    public  EscPosPrinter(){
        this("ISO-8859-1");
    }
    /**
     * Encodes one section produced by encodeMixed. If the section starts with "{C" and inEscape is
     * true, the part before the next '{' (searched from index 2) goes through parseHexEscape and
     * the rest is charset-encoded; otherwise the whole section is charset-encoded. Example:
     * "{C1234{B56" gives '{','C',12,34 followed by the bytes of "{B56".
     */
    private byte[] encodeText(String section) throws UnsupportedEncodingException {
        byte[] buffer;

        if (!section.startsWith("{C")) {
            buffer = section.getBytes(this.charset);
        } else {
            int eLoc = section.indexOf("{", 2);
            if (inEscape){
                if (eLoc > 0) {
                    byte[] hex = parseHexEscape(section.substring(0, eLoc));
                    byte[] txt = section.substring(eLoc, section.length()).getBytes(this.charset);
                    buffer = new byte[hex.length+txt.length];
                    System.arraycopy(hex, 0, buffer, 0, hex.length);
                    System.arraycopy(txt,0,buffer,hex.length,txt.length);
                } else {
                    buffer = parseHexEscape(section);
                }
            } else {
                buffer = section.getBytes(this.charset);
            }
        }
        // Sets the state for the next section: a trailing '{' turns off digit conversion of the
        // following "{C", and any other last character turns it on. An empty section throws
        // StringIndexOutOfBoundsException here.
        if (section.charAt(section.length()-1) == '{' ) {
            inEscape = false;
        } else{
            inEscape = true;
        }
        return buffer;
    }
    /**
     * Keeps the "{C" prefix and turns each following pair of characters into one byte with
     * Byte.parseByte, which reads base-10 digits. The output length is 2 plus half the remaining
     * characters, rounded up; with an odd length, the final single character becomes its own byte.
     * Example: "{C123" gives '{','C',12,3. Non-digit characters make parseByte throw
     * NumberFormatException.
     */
    private byte[] parseHexEscape(String section) {
        int len = section.length();
        byte[] bytes = new byte[(len-2)/2 + ((len-2)%2) + 2];
        boolean b_trim = (len % 2)>0;
        bytes[0] = '{';
        bytes[1] = 'C';
        int i = 2;
        int j = 2;
        while (i < bytes.length) {
            if ((i==bytes.length-1) && b_trim){
                bytes[i] = Byte.parseByte(section.substring(j,j+1));
            } else {
                bytes[i] = Byte.parseByte(section.substring(j,j+2));
            }
            i++;
            j+= 2;
        }
        return bytes;
    }
    /**
     * Writes the eight-byte GS v 0 header, then the raster bytes. Callers pass width and height
     * each as low byte then high byte, which is the header's order. Returns 0 in every case.
     */
    private int sendRasterImage(int Dots8_24, int intHByte, int intLByte, int intbLByte, int intbHByte, byte[] bdata) {

        byte[] cmd = {0x1D, 0x76, 0x30, (byte)Dots8_24, (byte) intHByte,(byte) intLByte,(byte)intbLByte,(byte) intbHByte};		// GS v 0
        codePageTable.write(cmd);

        // Data longer than 4096 bytes is written in 4096-byte slices plus a shorter tail: 10000
        // bytes go out as 4096, 4096 and 1808.
        int chunkSize = (bdata.length > maxChunk)?maxChunk:bdata.length;
        int remaining = bdata.length;
        if (remaining > chunkSize) {
            int offset = 0;
            while (remaining > 0) {
                if (remaining > chunkSize) {

                    byte[] chunk = new byte[chunkSize];
                    System.arraycopy(bdata, offset, chunk, 0, chunkSize);
                    codePageTable.write(chunk);
                    offset += chunkSize;
                } else {
                    byte[] chunk = new byte[remaining];
                    System.arraycopy(bdata, offset, chunk, 0, remaining);
                    codePageTable.write(chunk);
                    offset += remaining;
                }
                // Recomputed from offset, so the loop stops once the tail slice has been written.
                remaining = bdata.length - offset;
            }

        } else {
            codePageTable.write(bdata);
        }

        return 0;
    }

    // Compresses the raster with SpeedJNI and sends it in blocks of at most 500 rows.
    private int sendRasterViaSpeed(int Dots8_24, int intHByte, int intLByte, int intbLByte, int intbHByte, byte[] bdata) {
        // With the callers' argument order, the last two bytes give the height and the middle two
        // give the width, each low byte plus 256 times the high byte. Width is used as bytes per
        // row, since each block copies width times rows bytes.
        int height = (intbHByte * 256) + intbLByte;
        int width = (intLByte * 256) + intHByte;
        int remaining = height;

        if (speedJni == null){
            speedJni = new SpeedJNI();
        }
        // Example: a height of 1200 is sent as blocks of 500, 500 and 200 rows; a height of 500 or
        // less goes as one block with the original size bytes.
        if (remaining > blockRows) {
            int chunkSize = width * blockRows;
            int offset = 0;
            while (remaining > 0) {
                if (remaining > blockRows) {
                    byte[] testByte1 = new byte[chunkSize];
                    System.arraycopy(bdata, offset * width, testByte1, 0, chunkSize);
                    // The length returned by CheckLength sizes the buffer that CopyLength fills,
                    // and ClearLength runs before the next block is processed.
                    int encodedLength1 = speedJni.CheckLength(testByte1, chunkSize);
                    byte[] buffer1 = new byte[encodedLength1];
                    speedJni.CopyLength(buffer1,encodedLength1);
                    speedJni.ClearLength();
                    // 244 and 1 are the low and high bytes of 500.
                    codePageTable.write(commandBuilder.buildCompressedRaster(Dots8_24,intHByte, intLByte,244,1,buffer1,encodedLength1));
                    offset += blockRows;
                    remaining = height - offset;
                } else {
                    // Despite the names, this is the low byte, then the high byte, of the
                    // remaining row count: 200 rows give 200 and 0.
                    int tBlockHB = remaining % 256;
                    int tBlockLB = remaining / 256;
                    int encodedLength2 = remaining * width;
                    int tBlockSize = encodedLength2;
                    byte[] testByte2 = new byte[tBlockSize];
                    System.arraycopy(bdata, offset * width, testByte2, 0, tBlockSize);
                    int encodedLength3 = speedJni.CheckLength(testByte2, tBlockSize);
                    byte[] buffer2 = new byte[encodedLength3];
                    speedJni.CopyLength(buffer2,encodedLength3);
                    speedJni.ClearLength();
                    codePageTable.write(commandBuilder.buildCompressedRaster(Dots8_24,intHByte, intLByte,tBlockHB,tBlockLB,buffer2,encodedLength3));
                    offset += remaining;
                    remaining = height - offset;
                }
            }
        } else {
            int encodedLength = speedJni.CheckLength(bdata, bdata.length);
            byte[] buffer = new byte[encodedLength];
            speedJni.CopyLength(buffer, encodedLength);
            speedJni.ClearLength();
            codePageTable.write(commandBuilder.buildCompressedRaster(Dots8_24, intHByte, intLByte, intbLByte, intbHByte, buffer, encodedLength));
        }
        return 0;
    }

    /**
     * Splits content at every "{C" after position 0, encodes each piece in order with encodeText,
     * and joins the results. Example: "AB{C12" yields the bytes of "AB" followed by '{','C',12.
     * The scratch buffer holds one byte per input character, so the joined output must not exceed
     * the character count.
     */
    private byte[] encodeMixed(String content) throws UnsupportedEncodingException {
        // Resets the escape state so that the first "{C" section of each barcode is converted.
        inEscape = true;
        byte[] tBuffer = new byte[content.length()];
        int lastLoc = 0;
        int eLoc = content.indexOf("{C",1);
        int pos = 0;
        int len = content.length();
        while (eLoc >= 0){
            byte[] section;
            if (eLoc > 0) {
                section = encodeText(content.substring(lastLoc,eLoc));
                System.arraycopy(section, 0, tBuffer, pos, section.length);
                pos += section.length;
            }
            lastLoc = eLoc;
            eLoc = content.indexOf("{C",eLoc + 1);
        }
        byte[] section;
        // The loop ends only when no further "{C" is found, so the text from the last split point
        // to the end is encoded here.
        if (eLoc < 0){
            section = encodeText(content.substring(lastLoc, len));
            System.arraycopy(section, 0, tBuffer, pos, section.length);
            pos += section.length;
        }
        byte[] buffer = new byte[pos];
        System.arraycopy(tBuffer, 0, buffer, 0, pos);

        return buffer;
    }

    /**
     * Prints a bitmap on the printer.
     */
    private int printBitmapData( Bitmap b, int justification,int max_width, int dither_mode, int ditherMode){
        // Every caller in this class passes 127 as dither_mode, which is used as the threshold,
        // and 0 as the ditherMode parameter; that parameter is distinct from the field of the same
        // name that the switches read.
        BitmapMatrixConverter extractor=new RasterMatrixExtractor();
        RasterEncoder encoder=new RasterEncoder();
        int[][] matrix=null;

        // Field values other than 0, 1 and 2 leave matrix null, and the method returns -1.
        switch(this.ditherMode){
        case 0:
            matrix = extractor.toMonochromeMatrix(b);
            break;
        case 1:
        case 2:
            matrix = extractor.toThresholdMatrix(b,dither_mode);
            break;
        }

        if (matrix != null ){

            if (this.plainRaster){
                byte[] tData = encoder.encodeImageData(matrix,dither_mode);
                codePageTable.write(commandBuilder.buildImageData(encoder.getImageWidth(),encoder.getImageHeight(),tData));
                codePageTable.write(commandBuilder.buildImagePrint(0));
            } else {
                byte[] bdata = null;

                switch (this.ditherMode){
                case 0:
                    extractor.getThreshold();
                    // The ditherMode parameter picks encodeRasterAlternate when it is 1, and
                    // encodeRaster otherwise.
                    bdata = (ditherMode == 1)?encoder.encodeRasterAlternate(matrix,dither_mode,this.ditherMode): encoder.encodeRaster(matrix,dither_mode,this.ditherMode);
                    break;
                case 1:
                case 2:
                    bdata = (ditherMode == 1)? encoder.encodeRasterAlternate(matrix,dither_mode,this.ditherMode):encoder.encodeRaster(matrix,dither_mode,this.ditherMode);
                    break;
                }
                // Justification is set before the raster and reset to 0 after it, so later output
                // is not affected.
                codePageTable.write(commandBuilder.buildJustification(justification));
                if (this.bulkMode != 0){
                    sendRasterViaSpeed(0,encoder.getWidthLow(),encoder.getWidthHigh(),encoder.getHeightLow(),encoder.getHeightHigh(),bdata);
                } else {
                    sendRasterImage(0,encoder.getWidthLow(),encoder.getWidthHigh(),encoder.getHeightLow(),encoder.getHeightHigh(),bdata);
                }
                codePageTable.write(commandBuilder.buildJustification(0));

            }
            return 0;
        }else{
            return -1;
        }
    }

    // Maps a barcode type to the printer's barcode system code.
    protected int mapBarcodeType(int type) {
        // Types 103 and 105 both give 68, and 104 and 106 both give 67; an unknown type yields 0,
        // which printBarcode still sends.
        switch (type) {
        case 101:
            return 65;
        case 102:
            return 66;
        case 103:
            return 68;
        case 104:
            return 67;
        case 105:
            return 68;
        case 106:
            return 67;
        case 107:
            return 70;
        case 108:
            return 71;
        case 109:
            return 69;
        case 110:
            return 72;
        case 111:
            return 73;
        default: return 0;
        }
    }
    /**
     * Prints a barcode on the printer.
     *
     */
    public void  printBarcode(String barcode, int type, int width, int height, int justification, int hri) throws UnsupportedEncodingException {
        int mappedType = mapBarcodeType(type);
        byte[] bdata;
        if (mappedType == 73){			// Code128 with {C code-set sections
            bdata = encodeMixed(barcode);
        }else {
            bdata = barcode.getBytes(this.charset);
        }

        // The settings go out before the barcode command, and justification is reset to 0 after
        // it. bdata.length is sent as the data length, so for type 73 it counts converted bytes,
        // not characters.
        codePageTable.write(commandBuilder.buildJustification(justification));
        codePageTable.write(commandBuilder.buildBarcodeHeight(height));
        codePageTable.write(commandBuilder.buildBarcodeWidth(width));
        codePageTable.write(commandBuilder.buildHriPosition(hri));
        codePageTable.write(commandBuilder.buildBarcode(mappedType,bdata.length,bdata));
        codePageTable.write(commandBuilder.buildJustification(0));
    }

    /**
     * max_width selects the path: 4 or more rescales to that width while keeping the aspect ratio,
     * and 0 to 3 are scale modes. Returns 0 unless the zero-width branch finds no matrix, even
     * when printBitmapData returns -1.
     */
    public int printBitmap(Bitmap b,int justification,int max_width) {
        int w = b.getWidth();
        int h = b.getHeight();

        int intTw = 0; // target width
        int intTh = 0; // target height

        // Example: a 576x200 bitmap with max_width 384 becomes 384x133, because 200*384/576
        // truncates to 133. A bitmap already at max_width skips this branch.
        if (w != max_width && max_width >= 4) {
            if (w > max_width)max_width =  max_width;

            intTw = max_width ;
            intTh = ((h * (max_width )) / w);

            b = Bitmap.createScaledBitmap(b,intTw,intTh,false);
            printBitmapData(b, justification, 0, 127, 0);
            return 0; // DONE

        } else if( w == max_width && max_width == 0) {
            BitmapMatrixConverter extractor=new RasterMatrixExtractor();
            RasterEncoder encoder=new RasterEncoder();
            int[][] matrix=null;

            switch(this.ditherMode){
            case 0:
                matrix = extractor.toMonochromeMatrix(b);
                break;
            case 1:
            case 2:
                matrix = extractor.toDitheredMatrix(b);
                break;
            }

            if (matrix != null ){

                if (this.plainRaster){
                    byte[] tData = encoder.encodeImageData(matrix,extractor.getThreshold());
                    codePageTable.write(commandBuilder.buildImageData(encoder.getImageWidth(),encoder.getImageHeight(),tData));
                    codePageTable.write(commandBuilder.buildImagePrint(0));
                } else {
                    byte[] bdata1;
                    bdata1 = encoder.encodeRaster(matrix, extractor.getThreshold(), this.ditherMode);
                    codePageTable.write(commandBuilder.buildJustification(justification));
                    if (this.bulkMode != 0){
                        sendRasterViaSpeed(0, encoder.getWidthLow(), encoder.getWidthHigh(), encoder.getHeightLow(), encoder.getHeightHigh(), bdata1);
                    } else {
                        sendRasterImage(0, encoder.getWidthLow(), encoder.getWidthHigh(), encoder.getHeightLow(), encoder.getHeightHigh(), bdata1);
                    }
                    codePageTable.write(commandBuilder.buildJustification(0));



                }
                return 0;
            } else {
                return -1;
            }
        } else {
            // Here max_width is below 4 or equals the bitmap width. With a 200x100 bitmap, mode 3
            // gives 400x200, mode 2 gives 200x200, mode 1 gives 400x100, and mode 0 keeps 200x100.
            switch (max_width) {
            case 3:
                intTw = w*2;
                intTh = h*2;
                b = Bitmap.createScaledBitmap(b,intTw,intTh,false);

                break;
            case 2:
                intTw = w;
                intTh = h*2;
                b = Bitmap.createScaledBitmap(b,intTw,intTh,false);

                break;
            case 1:
                intTw = w*2;
                intTh = h;
                b = Bitmap.createScaledBitmap(b,intTw,intTh,false);
                break;
            case 0:
                b = Bitmap.createScaledBitmap(b,w,h,false);
                break;
            default:
                // Reached when the bitmap already has width max_width, so intTh comes out as h and
                // the size is unchanged.
                intTw = max_width;
                intTh = ((h * (max_width )) / w);
                b = Bitmap.createScaledBitmap(b,intTw,intTh,false);
                break;
            }


        }
        printBitmapData(b,justification,0,127,0);

        return 0;
    }

    /**
     * Prints a string on the printer. There is no end of line.
     * */
    public void printText(String data) throws UnsupportedEncodingException {

        // VISCII and Farsi text is handed to CharsetConverter, which shares the same code page
        // table. Other text is encoded with the current charset, and no line feed is appended.
        if (this.viscii){
            charsetConverter.printViscii(data);
        } else if (this.farsi){
            charsetConverter.printFarsi(data);

        }  else {
            codePageTable.write(data.getBytes(this.charset));
        }
    }

    public void setCharset(String charset) {
        // VISCII and FARSI keep the existing CharsetConverter and send no ESC X command, and the
        // VISCII branch leaves farsi unchanged. Any other name builds a new converter and writes
        // the UTF-8 mode command at once.
        if (charset.equalsIgnoreCase("VISCII")) {
            this.charset = "ISO-8859-1";
            viscii = true;
        } else if (charset.equalsIgnoreCase("FARSI")) {
            this.charset = "ISO-8859-1";
            farsi = true;
            viscii = false;
        } else {
            this.charset = charset;
            charsetConverter = new CharsetConverter(charset,codePageTable);
            sendEncodingMode(charset);
            viscii = false;
            farsi = false;
        }
    }

    public void sendEncodingMode (String charset){
        byte[] buffer = new byte[3];
        // UTF-8 mode on or off
        buffer[0] = 0x1B;
        buffer[1] = 0x58;
        // The match is case-insensitive, so "utf-8" also sets n to 1, and every other name sends
        // 0.
        if (charset.equalsIgnoreCase("UTF-8")){
            buffer[2] = 0x01;
        } else {
            buffer[2] = 0x00;
        }
        codePageTable.write(buffer);

    }
    public EscPosPrinter( String charset) {
        // Each branch builds a CommandBuilder and takes the table from CodePageTable.getInstance
        // before anything is written. Only the generic branch calls sendEncodingMode, so
        // constructing with any other charset already writes ESC X to the table.
        if (charset.equalsIgnoreCase("VISCII")) {
            this.charset = "ISO-8859-1";
            commandBuilder = new CommandBuilder();
            codePageTable= CodePageTable.getInstance();
            charsetConverter = new CharsetConverter(codePageTable);
            viscii = true;
        } else if (charset.equalsIgnoreCase("FARSI")) {
            this.charset = "ISO-8859-1";
            commandBuilder = new CommandBuilder();
            codePageTable=CodePageTable.getInstance();
            charsetConverter = new CharsetConverter(codePageTable);
            farsi = true;
        }  else {
            this.charset = charset;
            commandBuilder = new CommandBuilder();
            codePageTable=CodePageTable.getInstance();
            charsetConverter = new CharsetConverter(charset,codePageTable);
            sendEncodingMode(charset);
            viscii = false;
        }
    }

}
