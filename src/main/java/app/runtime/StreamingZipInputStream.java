/*
 * Reads ZIP entries one after another from a plain stream, using local file headers only.
 * getNextEntry() drains the current entry, reads the fixed 30-byte header and then its variable
 * rest through fillBuffer, which passes the bytes to a LocalHeaderParser, and sets remaining to
 * the compressed size that read() then serves. Once either end flag is set, later calls return a
 * placeholder entry.
 */
package app.runtime;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class StreamingZipInputStream extends FilterInputStream {
    public final LocalHeaderParser header = new LocalHeaderParser();

    /** Holds enough bytes to potentially contain all bytes we want to read at any point in time. */
    public byte[] buffer = new byte[4096];
    public long remaining;

    public boolean endOfStream = false;
    public boolean endOfArchive = false;

    public StreamingZipInputStream(InputStream in) {
        super(in);
    }

    public final ZipEntry getNextEntry() throws IOException {
        // Skip whatever is still unread of the current entry.
        if (remaining > 0) {
            while (read(buffer, 0, buffer.length) != -1) {}
        }

        if (endOfStream || endOfArchive) {
            return new ZipEntry(null, -1, -1, false, false, null);
        }

        boolean readable = fillBuffer(30);
        if (!readable) {
            endOfStream = true;
            return header.toEntry();
        }

        ZipEntry entry = header.toEntry();
        if (entry.endOfArchive) {
            endOfArchive = true;
            return entry;
        }

        // Don't support files bigger than 2**32 bytes.
        if (entry.compressedSize == 4294967295L) {
            throw new ZipException("Files bigger than 4GiB are not supported.");
        }

        int bytesLeft = header.headerLength - 30;
        // Doubles the buffer until it can hold the rest of the header: 4096 bytes with 10000
        // needed grows to 8192, then 16384.
        if (bytesLeft > buffer.length) {
            int newLength = buffer.length;
            do {
                newLength += newLength;
            } while (newLength < bytesLeft);
            buffer = Arrays.copyOf(buffer, newLength);
        }
        readable = fillBuffer(bytesLeft);
        if (!readable) {
            endOfStream = true;
            return header.toEntry();
        }

        entry = header.toEntry();
        remaining = entry.compressedSize;

        return entry;
    }

    /** Tries to fill the buffer with the specified number of bytes. */
    public final boolean fillBuffer(int length) throws IOException {
        // A short first read is retried once for the missing bytes; if that also falls short, only
        // the bytes from the first read are parsed and false reports a truncated header.
        int bytes = Math.max(0, super.read(buffer, 0, length));
        if (bytes != length) {
            int missing = length - bytes;
            if (Math.max(0, super.read(buffer, bytes, missing)) != missing) {
                header.parse(buffer, 0, bytes);
                return false;
            }
        }

        header.parse(buffer, 0, length);
        return true;
    }

    @Override
    public final int read(byte[] buf) throws IOException {
        return read(buf, 0, buf.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (remaining <= 0 || endOfStream) {
            return -1;
        }

        int read = Math.max(0, super.read(buffer, offset, (int) Math.min(remaining, length)));
        remaining -= read;

        if (read != 0) {
            return read;
        } else {
            endOfStream = true;
            return 0;
        }
    }
}
