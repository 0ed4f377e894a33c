/*
 * Writes an animated GIF89a stream. The first addFrame fixes the screen size and writes the
 * header, so setRepeat counts only before it. Each frame gets a graphic control block, a
 * full-screen image descriptor, its own 256-entry table and LZW data in sub-blocks. buildPalette
 * picks colors, mapPixels maps pixels to indexes, and encodeIndices packs them.
 */
package app.time;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF frame by frame: start, the settings, addFrame for each frame, finish.
 * The size is that of the first frame; each frame gets its own palette of its 255 most used colors
 * (at 5 bits a channel), and fully transparent pixels stay transparent.
 */
public class GifEncoder {

    /**
     * Table slot kept for transparent pixels. buildPalette fills at most 255 colors, so slot 255
     * never holds a real color.
     */
    private static final int TRANSPARENT_INDEX = 255;

    private OutputStream out;
    private int width;
    private int height;
    private int repeat = -1;
    private int delay;
    private boolean headerWritten;

    public void start(OutputStream os) {
        out = os;
        headerWritten = false;
    }

    /**
     * How often the animation plays again: 0 for ever, -1 (the default) once.
     */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /**
     * Delay after each following frame, in ms.
     */
    public void setFrameDelay(int ms) {
        // The value is stored in hundredths of a second and rounded: 125 ms gives 13, which plays
        // as 130 ms.
        delay = Math.round(ms / 10.0f);
    }

    public void addFrame(Bitmap frame) throws IOException {
        if (out == null || frame == null) {
            return;
        }
        if (!headerWritten) {
            width = frame.getWidth();
            height = frame.getHeight();
            writeHeader();
            headerWritten = true;
        }
        int[] pixels = new int[width * height];
        // Other sizes or configs are redrawn at the top left of a first-frame-sized canvas, cut
        // off or padded with transparent pixels.
        sized(frame).getPixels(pixels, 0, width, 0, 0, width, height);

        int[] palette = new int[256];
        boolean transparent = buildPalette(pixels, palette);
        byte[] indices = mapPixels(pixels, palette, transparent);

        // graphic control: disposal 2 when transparent, so the next frame starts from clear
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        // Disposal 2 goes in bits 2 to 4 and the transparency flag in bit 0. This gives 0x09 with
        // transparency and 0 otherwise.
        out.write((transparent ? 2 << 2 : 0) | (transparent ? 1 : 0));
        writeShort(delay);
        out.write(transparent ? TRANSPARENT_INDEX : 0);
        out.write(0);
        // image descriptor with a local table of 256 colors
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        // Local table flag with size bits 7, so 2 << 7 = 256 entries. All 256 are written, and
        // unused ones come out black.
        out.write(0x80 | 7);
        for (int color : palette) {
            out.write((color >> 16) & 0xFF);
            out.write((color >> 8) & 0xFF);
            out.write(color & 0xFF);
        }
        out.write(8);
        writeBlocks(encodeIndices(indices));
        out.write(0);
    }

    /**
     * Writes the end of the file; the stream stays open.
     */
    public void finish() throws IOException {
        if (out == null) {
            return;
        }
        if (headerWritten) {
            out.write(0x3B);
        }
        out.flush();
        out = null;
    }

    private Bitmap sized(Bitmap frame) {
        if (frame.getWidth() == width && frame.getHeight() == height && frame.getConfig() == Bitmap.Config.ARGB_8888) {
            return frame;
        }
        Bitmap sized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(sized).drawBitmap(frame, 0, 0, null);
        return sized;
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        out.write(0x70); // no global color table, 8 bits of color resolution
        out.write(0);
        out.write(0);
        // NETSCAPE2.0 loop block: a 3-byte sub-block holding 1 and the loop count, then a
        // terminator. It is left out when repeat is negative.
        if (repeat >= 0) {
            out.write(0x21);
            out.write(0xFF);
            out.write(11);
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(3);
            out.write(1);
            writeShort(repeat);
            out.write(0);
        }
    }

    /**
     * Fills the palette with the most used colors; returns whether the frame has transparent
     * pixels (their index is TRANSPARENT_INDEX).
     */
    private static boolean buildPalette(int[] pixels, int[] palette) {
        // Histogram over 15-bit colors. Pixels with alpha under 0x80 count as transparent and are
        // left out.
        int[] counts = new int[1 << 15];
        boolean transparent = false;
        for (int pixel : pixels) {
            if ((pixel >>> 24) < 0x80) {
                transparent = true;
            } else {
                counts[key(pixel)]++;
            }
        }
        Integer[] keys = new Integer[counts.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = i;
        }
        // All 32768 keys are sorted with the most used first. The loop stops at 255 colors or at
        // the first unused key.
        Arrays.sort(keys, (a, b) -> counts[b] - counts[a]);
        for (int i = 0; i < 255 && counts[keys[i]] > 0; i++) {
            int k = keys[i];
            // Each 5-bit channel returns to 8 bits at the middle of its bucket: 31 gives 248 | 4 =
            // 252.
            int r = ((k >> 10) & 0x1F) << 3 | 4;
            int g = ((k >> 5) & 0x1F) << 3 | 4;
            int b = (k & 0x1F) << 3 | 4;
            palette[i] = (r << 16) | (g << 8) | b;
        }
        return transparent;
    }

    private static byte[] mapPixels(int[] pixels, int[] palette, boolean transparent) {
        byte[] indices = new byte[pixels.length];
        // The index is cached by 15-bit key, so later pixels in a bucket reuse the first pixel's
        // match.
        Map<Integer, Integer> nearest = new HashMap<>();
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            if (transparent && (pixel >>> 24) < 0x80) {
                indices[i] = (byte) TRANSPARENT_INDEX;
                continue;
            }
            int k = key(pixel);
            Integer index = nearest.get(k);
            if (index == null) {
                // With transparency, slot 255 is left out of the search, so opaque pixels never
                // land on it.
                index = nearestColor(pixel, palette, transparent ? 255 : 256);
                nearest.put(k, index);
            }
            indices[i] = (byte) (int) index;
        }
        return indices;
    }

    private static int nearestColor(int pixel, int[] palette, int count) {
        int r = (pixel >> 16) & 0xFF;
        int g = (pixel >> 8) & 0xFF;
        int b = pixel & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            int dr = r - ((palette[i] >> 16) & 0xFF);
            int dg = g - ((palette[i] >> 8) & 0xFF);
            int db = b - (palette[i] & 0xFF);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    private static int key(int pixel) {
        // The top 5 bits of red, green and blue go to bits 10-14, 5-9 and 0-4. So 0xFFFF8000 gives
        // 31 << 10 | 16 << 5 = 0x7E00.
        return ((pixel >> 9) & 0x7C00) | ((pixel >> 6) & 0x3E0) | ((pixel >> 3) & 0x1F);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private void writeBlocks(byte[] data) throws IOException {
        // Sub-blocks hold at most 255 bytes, each after its length byte. 600 bytes go out as 255,
        // 255 and 90.
        for (int offset = 0; offset < data.length; offset += 255) {
            int length = Math.min(255, data.length - offset);
            out.write(length);
            out.write(data, offset, length);
        }
    }

    /**
     * Packs 8-bit color indexes with GIF's LZW (codes of 9 to 12 bits, table reset when full).
     */
    static byte[] encodeIndices(byte[] indices) {
        LzwWriter writer = new LzwWriter();
        int clear = 256;
        int endOfInformation = 257;
        // Maps code << 8 | index, meaning a string plus its next index, to the code of that longer
        // string.
        Map<Integer, Integer> table = new HashMap<>();
        writer.next = 258;
        writer.emit(clear);
        if (indices.length == 0) {
            writer.emit(endOfInformation);
            return writer.toByteArray();
        }
        int prefix = indices[0] & 0xFF;
        // The string grows while it is in the table. Otherwise its code is written, the new index
        // starts the next string, and the longer string gets the next free code.
        for (int i = 1; i < indices.length; i++) {
            int k = indices[i] & 0xFF;
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writer.emit(prefix);
            prefix = k;
            if (writer.next < 4096) {
                table.put(key, writer.next++);
            } else {
                table.clear();
                writer.next = 258;
                writer.emit(clear);
            }
        }
        writer.emit(prefix);
        writer.emit(endOfInformation);
        return writer.toByteArray();
    }

    private static class LzwWriter {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int codeSize = 9;
        int next;
        int buffer;
        int bits;

        void emit(int code) {
            // Codes are packed from the least significant bit. Fewer than 8 bits stay in buffer
            // between calls.
            buffer |= code << bits;
            bits += codeSize;
            while (bits >= 8) {
                bytes.write(buffer & 0xFF);
                buffer >>>= 8;
                bits -= 8;
            }
            // After a clear the width goes back to 9. Otherwise the code written with next at 512
            // still uses 9 bits and later ones use 10, never more than 12.
            if (code == 256) {
                codeSize = 9;
            } else if (next > (1 << codeSize) - 1 && codeSize < 12) {
                codeSize++;
            }
        }

        byte[] toByteArray() {
            if (bits > 0) {
                bytes.write(buffer & 0xFF);
                buffer = 0;
                bits = 0;
            }
            return bytes.toByteArray();
        }
    }
}
