/*
 * Detects an image's orientation or type by trying each ImageHeaderParser in list order on a
 * ByteBuffer, an InputStream or a ParcelFileDescriptorRewinder, and returning the first definite
 * answer. The public methods each wrap their source in a small callback (g_2 for orientation, h_2
 * for type). The private loops d and h drive those callbacks. Each callback restores the source's
 * read position after every parser, so the next parser starts from the same place. A null buffer
 * or stream, an empty parser list, or no parser giving an answer yields -1 for orientation or
 * ImageType.UNKNOWN for type.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.E_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffers.ByteBufferUtils;
import l2.b_2;

public abstract class a_2 {

  /**
   * A null buffer returns -1 at once, without consulting any parser. Otherwise the buffer is
   * passed through ByteBufferUtils.rewind in a finally block after every parser, even one that
   * throws.
   */
  public static int c(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer, b_2 byteArrayPool)
      throws IOException {
    if (buffer == null) {
      return -1;
    }
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, byteArrayPool);
            } finally {
              ByteBufferUtils.rewind(buffer);
            }
          }
        });
  }

  public static int b(
      List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }
    // Streams that cannot mark are wrapped in E_2 so that the mark and reset calls below can be
    // used on the stream that the parsers read.
    if (!is.markSupported()) {
      is = new E_2(is, byteArrayPool);
    }
    // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes. By the InputStream contract, reset may
    // fail if a parser reads past this many bytes after the mark.
    is.mark(5 * 1024 * 1024);
    final InputStream markedStream = is;
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedStream, byteArrayPool);
            } finally {
              // Going back to the mark after each parser lets the next parser in the list read the
              // same header bytes again.
              markedStream.reset();
            }
          }
        });
  }

  /**
   * Each parser gets a new E_2 over a FileInputStream built from the descriptor that rewindAndGet
   * returns. The finally block calls o() on that wrapper and calls rewindAndGet again before the
   * next parser or the caller reads.
   */
  public static int a(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final b_2 byteArrayPool)
      throws IOException {
    return d(
        parsers,
        new g_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            E_2 is = null;
            try {
              is =
                  new E_2(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.o();
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Returns the first result other than -1, so list order sets precedence. For example, with
   * parsers [A → -1, B → 6, C → 3] the result is 6 and C is never called. An exception from any
   * parser propagates and stops the loop.
   */
  private static int d(
      List<ImageHeaderParser> parsers, g_2 orientationParser) throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int orientation = orientationParser.a(parser);
      if (orientation != -1) {
        return orientation;
      }
    }

    return -1;
  }

  /**
   * Mirrors the ByteBuffer orientation path but asks each parser for its type. A null buffer gives
   * UNKNOWN.
   */
  public static ImageType g(
      List<ImageHeaderParser> parsers,
      final ByteBuffer buffer)
      throws IOException {

    if (buffer == null) {
      return ImageType.UNKNOWN;
    }
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferUtils.rewind(buffer);
            }
          }
        });
  }

  public static ImageType f(
      List<ImageHeaderParser> parsers, InputStream is, b_2 byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new E_2(is, byteArrayPool);
    }
    is.mark(5 * 1024 * 1024);
    final InputStream markedStream = is;
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(markedStream);
            } finally {
              markedStream.reset();
            }
          }
        });
  }

  public static ImageType e(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final b_2 byteArrayPool)
      throws IOException {
    return h(
        parsers,
        new h_2() {
          @Override
          public ImageType a(ImageHeaderParser parser) throws IOException {
            E_2 is = null;
            try {
              is =
                  new E_2(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.o();
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Stops at the first parser whose type is not UNKNOWN. For example, [UNKNOWN, PNG, JPEG] yields
   * PNG, and an empty list yields UNKNOWN.
   */
  private static ImageType h(List<ImageHeaderParser> parsers, h_2 typeParser)
      throws IOException {
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = typeParser.a(parser);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageType.UNKNOWN;
  }

  /**
   * The callback seam that lets one loop serve all three source kinds. Each implementation owns
   * the rewind or reset for its source.
   */
  private interface g_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  private interface h_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
