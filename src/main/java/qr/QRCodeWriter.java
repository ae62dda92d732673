/*
 * Encodes a string as a QR code and renders it as a BitMatrix at least as large as requested.
 * encode checks its arguments and reads the error-correction level (default L) and the quiet-zone
 * width (default 4 modules) from the hints. Encoder then builds the module grid, which
 * renderResult scales and centres.
 */
package qr;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;

public final class QRCodeWriter implements Writer {
   // scales the code to the requested size and centres it, keeping the quiet zone as the smallest margin
   private static BitMatrix renderResult(QRCode code, int width, int height, int quietZone) {
      ByteMatrix input = code.getMatrix();
      if (input == null) {
         throw new IllegalStateException();
      } else {
         int inputWidth = input.getWidth();
         int inputHeight = input.getHeight();
         // Code width plus a quiet zone on both sides, in modules; shifting left by one doubles
         // the zone.
         int qrWidth = inputWidth + (quietZone << 1);
         int qrHeight = inputHeight + (quietZone << 1);
         int outputWidth = Math.max(width, qrWidth);
         int outputHeight = Math.max(height, qrHeight);
         // Largest whole scale that fits in both directions. Example: a 21-module code with zone 4
         // is 29 wide. For 100 x 100, multiple is 3 and leftPadding is (100 - 63) / 2 = 18, which
         // is more than the 12 pixels the zone needs. For 0 x 0 the output is 29 x 29 at scale 1.
         int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
         int leftPadding = (outputWidth - inputWidth * multiple) / 2;
         int topPadding = (outputHeight - inputHeight * multiple) / 2;
         BitMatrix output = new BitMatrix(outputWidth, outputHeight);
         int inputY = 0;

         // Each input row fills multiple output rows, starting at topPadding.
         for (int outputY = topPadding; inputY < inputHeight; outputY += multiple) {
            int inputX = 0;

            for (int outputX = leftPadding; inputX < inputWidth; outputX += multiple) {
               // Only cells equal to 1 are painted; the rest of the new matrix stays unset.
               if (input.get(inputX, inputY) == 1) {
                  output.setRegion(outputX, outputY, multiple, multiple);
               }

               inputX++;
            }

            inputY++;
         }

         return output;
      }
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
      if (contents.isEmpty()) {
         throw new IllegalArgumentException("Found empty contents");
      } else if (format != BarcodeFormat.QR_CODE) {
         throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(format)));
      } else if (width >= 0 && height >= 0) {
         ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
         int quietZone = 4;
         if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
               // The hint value goes through toString, so either a level constant or its name,
               // such as "H", works. An unknown name makes valueOf throw IllegalArgumentException.
               errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
               // A non-numeric margin throws NumberFormatException.
               quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
         }

         QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
         return renderResult(code, width, height, quietZone);
      } else {
         throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
      }
   }
}
