/*
 * Decodes a QR code from a binary image into a Result. decode takes one of two paths. With the
 * PURE_BARCODE hint it samples the module grid itself through extractPureBits, which relies on
 * moduleSize to measure one module from the finder pattern. Otherwise a Detector locates the code.
 * In both cases the shared Decoder turns the bits into text, and decode then attaches any byte
 * segments, error-correction level and structured-append data as metadata.
 */
package qr;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.decoder.Decoder;

import com.google.zxing.qrcode.detector.Detector;

import java.util.List;
import java.util.Map;

public class QRCodeReader implements Reader {
   /**
    * Shared empty array for the pure path, where no corner positions are measured.
    */
   private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
   /**
    * One Decoder per reader, reused by every decode call.
    */
   private final Decoder decoder = new Decoder();

   // samples the module grid directly from an image that holds only the code
   private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
      // The first and last set pixels bound the code. An all-white image gives null here and is
      // reported as not found.
      int[] leftTopBlack = image.getTopLeftOnBit();
      if (leftTopBlack == null) {
         throw NotFoundException.getNotFoundInstance();
      } else {
         int[] rightBottomBlack = image.getBottomRightOnBit();
         if (rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
         } else {
            float moduleSize = moduleSize(leftTopBlack, image);
            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];
            // A box that is a single pixel wide or tall, or inverted, cannot hold a code.
            if (left < right && top < bottom) {
               int matrixWidth;
               int matrixHeight;
               label64: {
                  // If the box is not square, the height is trusted and the right edge is moved to
                  // match it. This fails when the new edge falls outside the image.
                  if (bottom - top != right - left) {
                     right = left + (bottom - top);
                     if (right >= image.getWidth()) {
                        throw NotFoundException.getNotFoundInstance();
                     }
                  }

                  // Rounding absorbs small errors in the module size. Example: left 10, right 219
                  // and moduleSize 10 give round(210 / 10) = 21 modules.
                  matrixWidth = Math.round((right - left + 1) / moduleSize);
                  matrixHeight = Math.round((bottom - top + 1) / moduleSize);
                  if (matrixWidth > 0 && matrixHeight > 0) {
                     if (matrixHeight == matrixWidth) {
                        break label64;
                     }

                     throw NotFoundException.getNotFoundInstance();
                  }

                  throw NotFoundException.getNotFoundInstance();
               }

               // Moves the start to the centre of the first module, so each sample lands in a
               // module's middle rather than on its edge. With moduleSize 10, nudge is 5 and
               // sampling starts at 15.
               int nudge = (int)(moduleSize / 2.0F);
               top += nudge;
               left += nudge;
               // Position of the last sample column minus the right edge. In the example this is
               // 15 + 200 - 219 = -4, so no shift is needed. An overshoot up to nudge is pulled
               // back, and a larger one means the size estimate was off.
               int nudgedTooFarRight = left + (int)((matrixWidth - 1) * moduleSize) - right;
               if (nudgedTooFarRight > 0) {
                  if (nudgedTooFarRight > nudge) {
                     throw NotFoundException.getNotFoundInstance();
                  }

                  left -= nudgedTooFarRight;
               }

               int nudgedTooFarDown = top + (int)((matrixHeight - 1) * moduleSize) - bottom;
               if (nudgedTooFarDown > 0) {
                  if (nudgedTooFarDown > nudge) {
                     throw NotFoundException.getNotFoundInstance();
                  }

                  top -= nudgedTooFarDown;
               }

               BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

               for (int y = 0; y < matrixHeight; y++) {
                  // Pixel row for module row y; the column for each x is computed the same way
                  // from left.
                  int iOffset = top + (int)(y * moduleSize);

                  for (int x = 0; x < matrixWidth; x++) {
                     if (image.get(left + (int)(x * moduleSize), iOffset)) {
                        bits.set(x, y);
                     }
                  }
               }

               return bits;
            } else {
               throw NotFoundException.getNotFoundInstance();
            }
         }
      }
   }

   // walks the diagonal from the top-left corner across the 7-module finder pattern
   private static float moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
      int height = image.getHeight();
      int width = image.getWidth();
      int x = leftTopBlack[0];
      int y = leftTopBlack[1];
      // Starts inside black because the walk begins at the first set pixel.
      boolean inBlack = true;
      int transitions = 0;

      while (x < width && y < height) {
         if (inBlack != image.get(x, y)) {
            // The 1:1:3:1:1 finder pattern gives black, white, black, white, black along the
            // diagonal, so the fifth colour change is the first pixel past the pattern. With
            // 10-pixel modules this happens 70 pixels in.
            if (++transitions == 5) {
               break;
            }

            inBlack = !inBlack;
         }

         x++;
         y++;
      }

      // Reaching either image edge means the loop ended before the fifth change, so no size can be
      // measured.
      if (x != width && y != height) {
         // Each diagonal step moves one pixel across, so the step count is the horizontal span: 70
         // / 7 gives 10.0 pixels per module.
         return (x - leftTopBlack[0]) / 7.0F;
      } else {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   @Override
   public final Result decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
      DecoderResult decoderResult;
      ResultPoint[] points;
      // A null hints map takes the Detector path.
      if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         BitMatrix bits = extractPureBits(image.getBlackMatrix());
         decoderResult = this.decoder.decode(bits, hints);
         points = NO_POINTS;
      } else {
         // The Detector returns both the sampled grid and the positions of the points it found.
         DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect(hints);
         decoderResult = this.decoder.decode(detectorResult.getBits(), hints);
         points = detectorResult.getPoints();
      }

      // When the decoder read the code mirrored, its metadata corrects the result points to match.
      if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
         ((QRCodeDecoderMetaData)decoderResult.getOther()).applyMirroredCorrection(points);
      }

      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
      List byteSegments = decoderResult.getByteSegments();
      // Each metadata entry is added only when the decoder supplied it, so callers must expect it
      // to be absent.
      if (byteSegments != null) {
         result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
      }

      String ecLevel = decoderResult.getECLevel();
      if (ecLevel != null) {
         result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }

      if (decoderResult.hasStructuredAppend()) {
         result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.getStructuredAppendSequenceNumber());
         result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.getStructuredAppendParity());
      }

      return result;
   }

   @Override
   public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
      // Passes no hints, so this always uses the Detector path rather than the pure-image sampler.
      return this.decode(image, null);
   }

   @Override
   public void reset() {
   }
}
