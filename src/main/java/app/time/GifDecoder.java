/*
 * Decodes an animated GIF held fully in memory and composes its frames one at a time onto a
 * screen-sized ARGB canvas. read buffers the stream and parse walks its blocks, turning each image
 * descriptor and the graphic control block before it into a Frame that keeps its compressed data.
 * getFrame replays render from frame 0 up to framePointer, applying each earlier frame's disposal,
 * and render calls decodeIndices for each frame it draws. canvas, savedCanvas and renderedIndex
 * carry this state between calls, so read must come before advance and getFrame.
 */
package app.time;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animated GIF and hands out its frames one after the other, each drawn over the frames
 * before it as the file says (disposal, transparency, interlace), as a full-size bitmap.
 * Usage: read, then advance and getFrame for each of getFrameCount frames.
 */
public class GifDecoder {

    /**
     * Number of LZW codes: GIF codes are at most 12 bits wide. It sizes the decoder's tables.
     */
    private static final int MAX_STACK_SIZE = 4096;

    private static class Frame {
        int x, y, width, height;
        boolean interlace;
        boolean transparency;
        int transIndex;
        int delay;
        int dispose;
        int[] colorTable;
        int minCodeSize;
        byte[] data;
    }

    private byte[] bytes;
    private int pos;
    private int width;
    private int height;
    private int[] globalColorTable;
    private final List<Frame> frames = new ArrayList<>();
    private int framePointer = -1;
    /**
     * The composed screen as ARGB pixels, row after row. savedCanvas is taken before a disposal-3
     * frame is drawn, and renderedIndex is the last frame composed into canvas, or -1.
     */
    private int[] canvas;
    private int[] savedCanvas;
    private int renderedIndex = -1;

    /**
     * Reads the whole stream; contentLength is a hint of its size. Returns the number of frames,
     * and throws when the stream is not a GIF.
     */
    public int read(InputStream is, int contentLength) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(contentLength, 4096));
        byte[] chunk = new byte[16384];
        int n;
        try {
            while ((n = is.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            is.close();
        }
        bytes = buffer.toByteArray();
        pos = 0;
        frames.clear();
        framePointer = -1;
        renderedIndex = -1;
        parse();
        return frames.size();
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * Moves to the next frame, back to the first after the last.
     */
    public void advance() {
        if (!frames.isEmpty()) {
            framePointer = (framePointer + 1) % frames.size();
        }
    }

    /**
     * Delay of the current frame in ms (of the first frame before advance was called).
     */
    public int getFrameDelay() {
        if (frames.isEmpty()) {
            return 0;
        }
        return frames.get(Math.max(framePointer, 0)).delay;
    }

    /**
     * The current frame drawn over the ones before it, or null before advance or for an empty GIF.
     */
    public Bitmap getFrame() {
        if (framePointer < 0 || frames.isEmpty()) {
            return null;
        }
        // Each frame builds on all those before it. Going back, as when advance wraps to 0, or
        // asking again for the same frame starts over from frame 0. For example, with
        // renderedIndex 4 and framePointer 0, only frame 0 is drawn.
        if (renderedIndex >= framePointer) {
            renderedIndex = -1;
        }
        while (renderedIndex < framePointer) {
            render(renderedIndex + 1);
        }
        return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
    }

    private void render(int index) {
        if (index == 0 || canvas == null) {
            canvas = new int[width * height];
        } else {
            Frame previous = frames.get(index - 1);
            // This is the disposal of the frame before. 2 clears its rectangle to transparent, and
            // 3 puts back the canvas as it was before that frame. Other values leave it in place.
            if (previous.dispose == 2) {
                fillRect(previous, 0);
            } else if (previous.dispose == 3 && savedCanvas != null) {
                System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
            }
        }
        Frame frame = frames.get(index);
        if (frame.dispose == 3) {
            savedCanvas = canvas.clone();
        }
        byte[] indices = decodeIndices(frame.data, frame.minCodeSize, frame.width * frame.height);
        // Interlaced data stores rows in four passes: every 8th row from 0, every 8th from 4,
        // every 4th from 2, then every 2nd from 1. With 10 rows, i = 0..9 gives row 0, 8, 4, 2, 6,
        // 1, 3, 5, 7, 9.
        int pass = 1;
        int inc = 8;
        int line = 0;
        for (int i = 0; i < frame.height; i++) {
            int row = i;
            if (frame.interlace) {
                if (line >= frame.height) {
                    pass++;
                    switch (pass) {
                        case 2:
                            line = 4;
                            break;
                        case 3:
                            line = 2;
                            inc = 4;
                            break;
                        default:
                            line = 1;
                            inc = 2;
                            break;
                    }
                }
                row = line;
                line += inc;
            }
            int y = frame.y + row;
            // Parts of the frame below or right of the screen are not drawn.
            if (y >= height) {
                continue;
            }
            for (int j = 0; j < frame.width; j++) {
                int x = frame.x + j;
                if (x >= width) {
                    break;
                }
                // i, not row, indexes the data, since pixels are stored in data order.
                int colorIndex = indices[i * frame.width + j] & 0xFF;
                // A transparent pixel leaves what earlier frames left on the canvas.
                if (frame.transparency && colorIndex == frame.transIndex) {
                    continue;
                }
                if (colorIndex < frame.colorTable.length) {
                    canvas[y * width + x] = frame.colorTable[colorIndex];
                }
            }
        }
        renderedIndex = index;
    }

    private void fillRect(Frame frame, int color) {
        for (int y = frame.y; y < Math.min(frame.y + frame.height, height); y++) {
            for (int x = frame.x; x < Math.min(frame.x + frame.width, width); x++) {
                canvas[y * width + x] = color;
            }
        }
    }

    private void parse() throws IOException {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) readByte());
        }
        if (!id.toString().startsWith("GIF")) {
            throw new IOException("not a GIF");
        }
        width = readShort();
        height = readShort();
        int packed = readByte();
        readByte(); // background color index
        readByte(); // pixel aspect ratio
        // Bit 7 flags a global color table. The low three bits n give 2 << n entries, so 7 gives
        // 256.
        if ((packed & 0x80) != 0) {
            globalColorTable = readColorTable(2 << (packed & 7));
        }
        // Graphic control values wait here for the next image. They are then replaced by a fresh
        // Frame, so each block applies to one image only.
        Frame control = new Frame();
        while (pos < bytes.length) {
            int code = readByte();
            if (code == 0x2C) {
                Frame frame = readImage(control);
                frames.add(frame);
                control = new Frame();
            } else if (code == 0x21) {
                int label = readByte();
                // 0xF9 is the graphic control extension. Bits 2 to 4 of flags hold the disposal,
                // and bit 0 holds the transparency flag.
                if (label == 0xF9) {
                    readByte(); // block size
                    int flags = readByte();
                    control.dispose = (flags & 0x1C) >> 2;
                    control.transparency = (flags & 1) != 0;
                    // The delay is stored in hundredths of a second. Under 20 ms becomes 100 ms,
                    // so a stored 1 (10 ms) plays as 100 ms.
                    int delay = readShort() * 10;
                    control.delay = delay < 20 ? 100 : delay;
                    control.transIndex = readByte();
                    readByte(); // block terminator
                } else {
                    skipBlocks();
                }
            } else {
                break; // 0x3B trailer, or damaged data
            }
        }
    }

    private Frame readImage(Frame control) {
        Frame frame = new Frame();
        frame.dispose = control.dispose;
        frame.transparency = control.transparency;
        frame.transIndex = control.transIndex;
        // An image with no graphic control block before it has delay 0 here and gets 100 ms.
        frame.delay = control.delay == 0 ? 100 : control.delay;
        frame.x = readShort();
        frame.y = readShort();
        frame.width = readShort();
        frame.height = readShort();
        int packed = readByte();
        frame.interlace = (packed & 0x40) != 0;
        if ((packed & 0x80) != 0) {
            frame.colorTable = readColorTable(2 << (packed & 7));
        } else {
            // With neither a local nor a global table, every index maps to 0, which draws as
            // transparent.
            frame.colorTable = globalColorTable != null ? globalColorTable : new int[256];
        }
        // The LZW data follows as sub-blocks, each a length byte and its bytes, ended by length 0.
        // A length past the buffer's end is cut to what remains.
        frame.minCodeSize = readByte();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int size;
        while (pos < bytes.length && (size = readByte()) > 0) {
            int length = Math.min(size, bytes.length - pos);
            data.write(bytes, pos, length);
            pos += length;
        }
        frame.data = data.toByteArray();
        return frame;
    }

    private int[] readColorTable(int count) {
        // The table always has 256 entries, so any byte index stays in bounds. Reading stops once
        // fewer than three bytes remain.
        int[] table = new int[256];
        for (int i = 0; i < count && pos + 2 < bytes.length; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void skipBlocks() {
        int size;
        while (pos < bytes.length && (size = readByte()) > 0) {
            pos += size;
        }
    }

    private int readByte() {
        return pos < bytes.length ? bytes[pos++] & 0xFF : 0;
    }

    private int readShort() {
        return readByte() | (readByte() << 8);
    }

    /**
     * Unpacks the LZW data of one frame into its color indexes; missing pixels stay 0.
     */
    static byte[] decodeIndices(byte[] data, int minCodeSize, int pixelCount) {
        byte[] pixels = new byte[pixelCount];
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];
        // With minCodeSize 8, clear is 256, the end code is 257, the first free code is 258, and
        // codes start 9 bits wide.
        int clear = 1 << minCodeSize;
        int endOfInformation = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int code = 0; code < clear; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }
        int datum = 0;
        int bits = 0;
        int first = 0;
        int top = 0;
        int pi = 0;
        int bi = 0;
        while (pi < pixelCount) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (bi >= data.length) {
                        break;
                    }
                    datum += (data[bi++] & 0xFF) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code above the next free one cannot be in the table, so decoding stops.
                if (code > available || code == endOfInformation) {
                    break;
                }
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                if (oldCode == -1) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // This is the code being defined right now. Its string is oldCode's string plus
                // that string's own first index.
                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }
                // The chain is walked from its end, so indexes go onto the stack backwards and pop
                // out in order, one pixel per loop pass.
                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xFF;
                pixelStack[top++] = (byte) first;
                // The new entry is oldCode's string plus this string's first index. When available
                // reaches a power of two the width grows: at 512, codeMask goes from 511 to 1023
                // and codes become 10 bits, up to 12.
                if (available < MAX_STACK_SIZE) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = pixelStack[top];
        }
        return pixels;
    }
}
