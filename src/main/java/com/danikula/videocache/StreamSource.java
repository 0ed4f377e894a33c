/*
 * Seekable, readable byte source whose every operation may throw stream.StreamException.
 */
package com.danikula.videocache;

public interface StreamSource {
    void seekTo(long offset) throws stream.StreamException;
    int read(byte[] buffer) throws stream.StreamException;
    long length() throws stream.StreamException;
    void close() throws stream.StreamException;
}
