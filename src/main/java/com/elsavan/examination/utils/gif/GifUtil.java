/*
 * Shrinks a GIF to fit a box by decoding every frame with Glide's StandardGifDecoder, scaling each
 * frame bitmap and re-encoding the result as a fresh GIF89a stream. resizeGif reads the whole
 * input, then writes the header and palette once, a control extension, image descriptor and pixel
 * data per frame, and finally the trailer. Colors map to a fixed 6x6x6 cube, and low-alpha pixels
 * map to one transparent slot. The pixel data uses LZW framing without real compression, so the
 * output can be larger than the input.
 */
package com.elsavan.examination.utils.gif;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * GIF 处理：判断是否为 GIF、按比例缩小 GIF（保留全部帧和帧间隔）。
 * 解码使用 Glide 的 GIF 解码器；编码写出 216 色（6x6x6）调色板的 GIF89a。
 */
public class GifUtil {

    /**
     * Palette slot just past the 216 cube colors 0 to 215; each frame's control block marks it as
     * transparent.
     */
    private static final int TRANSPARENT_INDEX = 216;

    public static boolean isGif(String fileName) {
        // Checks only the name's extension, ignoring case; the file content is not examined.
        return fileName != null && fileName.toLowerCase().endsWith(".gif");
    }

    /**
     * 把 GIF 等比缩小到 maxWidth x maxHeight 以内（不放大）
     *
     * @throws IOException 读写失败或不是有效的 GIF
     */
    public static void resizeGif(InputStream in, OutputStream out, int maxWidth, int maxHeight) throws IOException {
        byte[] data = readAll(in);
        StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() <= 0) {
            throw new IOException("not a valid gif, status=" + status);
        }
        int srcWidth = decoder.getWidth();
        int srcHeight = decoder.getHeight();
        // Scale is capped at 1, so frames never grow. For example, an 800x600 GIF with a 400x400
        // box gives min(0.5, 0.667) = 0.5 and a 400x300 output.
        float scale = Math.min(1f, Math.min(maxWidth / (float) srcWidth, maxHeight / (float) srcHeight));
        // Rounding can give 0 for very thin images, so each side is kept at least 1 pixel.
        int width = Math.max(1, Math.round(srcWidth * scale));
        int height = Math.max(1, Math.round(srcHeight * scale));

        int frameCount = decoder.getFrameCount();
        writeHeader(out, width, height, frameCount > 1);
        for (int i = 0; i < frameCount; i++) {
            // After read, the decoder's frame index sits before the first frame, so advance must
            // come before getNextFrame on every pass, including the first.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                throw new IOException("gif frame " + i + " could not be decoded");
            }
            int delay = decoder.getDelay(decoder.getCurrentFrameIndex());
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
            writeFrame(out, scaled, delay);
            // createScaledBitmap can return the frame itself when the size already matches; only a
            // new copy is recycled, which leaves the decoder's own bitmap intact.
            if (scaled != frame) {
                scaled.recycle();
            }
        }
        // 0x3B is the GIF trailer that ends the stream; the output stream itself is not closed
        // here.
        out.write(0x3B);
        decoder.clear();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        return bos.toByteArray();
    }

    private static void writeHeader(OutputStream out, int width, int height, boolean loop) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        // 全局颜色表，256 项
        out.write(0xF7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            if (i < 216) {
                // Index i splits into red i/36, green (i/6)%6 and blue i%6, each level times 51 to
                // span 0 to 255. For example, i = 215 gives white and i = 180 gives pure red.
                out.write((i / 36) * 51);
                out.write(((i / 6) % 6) * 51);
                out.write((i % 6) * 51);
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        if (loop) {
            // NETSCAPE2.0 循环播放
            out.write(0x21);
            out.write(0xFF);
            out.write(11);
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(3);
            // Sub-block id 1 is followed by a loop count of 0, which players treat as looping
            // forever, and then the block terminator.
            out.write(1);
            writeShort(out, 0);
            out.write(0);
        }
    }

    private static void writeFrame(OutputStream out, Bitmap frame, int delayMs) throws IOException {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // 图形控制扩展：恢复背景、透明色 TRANSPARENT_INDEX
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        // Disposal method 2 (restore to background) goes in bits 2 to 4, and bit 0 enables the
        // transparent index written below.
        out.write((2 << 2) | 1);
        // GIF delays are in hundredths of a second, so 100 ms becomes 10; negative delays become
        // 0.
        writeShort(out, Math.max(0, delayMs) / 10);
        out.write(TRANSPARENT_INDEX);
        out.write(0);
        // 图像描述
        out.write(0x2C);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, width);
        writeShort(out, height);
        out.write(0);

        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        writePixels(out, pixels);
    }

    /**
     * 以不压缩的 LZW 编码写像素：9 位码字，每 250 个码字发一次清除码，码表不会增长到需要更长的码字
     */
    private static void writePixels(OutputStream out, int[] pixels) throws IOException {
        final int clearCode = 256;
        final int endCode = 257;
        // A minimum code size of 8 makes codes 0 to 255 literal palette indexes, 256 the clear
        // code and 257 the end code, all 9 bits wide.
        out.write(8);
        BlockWriter writer = new BlockWriter(out);
        writer.writeCode(clearCode);
        int count = 0;
        for (int pixel : pixels) {
            // After a clear, the decoder adds one table entry per code after the first, so 250
            // literals reach entry 258 + 249 = 507, below 512. Clearing here keeps the code width
            // at the 9 bits that BlockWriter always writes.
            if (count == 250) {
                writer.writeCode(clearCode);
                count = 0;
            }
            writer.writeCode(colorIndex(pixel));
            count++;
        }
        writer.writeCode(endCode);
        writer.finish();
        out.write(0);
    }

    private static int colorIndex(int pixel) {
        // Alpha below 128 counts as transparent; anything from 128 upward is drawn fully opaque.
        if (Color.alpha(pixel) < 128) {
            return TRANSPARENT_INDEX;
        }
        // Each channel is rounded to the nearest of six levels; for example, 128 gives (640 + 127)
        // / 255 = 3, which is palette value 153.
        int r = (Color.red(pixel) * 5 + 127) / 255;
        int g = (Color.green(pixel) * 5 + 127) / 255;
        int b = (Color.blue(pixel) * 5 + 127) / 255;
        return r * 36 + g * 6 + b;
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        // GIF stores 16-bit values little-endian, so 300 is written as 0x2C then 0x01.
        out.write((value >> 8) & 0xFF);
    }

    /**
     * 把 9 位码字按低位在前打包，并分成最多 255 字节的数据子块
     */
    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockSize = 0;
        private int bitBuffer = 0;
        private int bitCount = 0;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void writeCode(int code) throws IOException {
            // bitCount is below 8 before each call, so the buffer never holds more than 16 bits.
            bitBuffer |= code << bitCount;
            bitCount += 9;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        void finish() throws IOException {
            // Leftover bits are zero-padded into one final byte.
            if (bitCount > 0) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer = 0;
                bitCount = 0;
            }
            flushBlock();
        }

        private void writeByte(int b) throws IOException {
            block[blockSize++] = (byte) b;
            if (blockSize == 255) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockSize > 0) {
                out.write(blockSize);
                out.write(block, 0, blockSize);
                blockSize = 0;
            }
        }
    }

    /**
     * Allocates a fresh bitmap or array on every request and ignores releases, leaving reclamation
     * to the garbage collector.
     */
    private static final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
