package com.dormeria.yantik.socket.tcp;

import com.auvchat.proto.base.AuvMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A frame carrying one protocol message: a varint32 length followed by the Message bytes.
 */
public class TcpPacket extends TcpFrame {
    /**
     * Must be set before toBytes. A null message throws there.
     */
    public AuvMessage.Message message;

    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A varint32 length then the bytes, the form PacketReader's parseDelimitedFrom reads.
            // For example, a 300-byte message gets a 2-byte length prefix.
            message.writeDelimitedTo(out);
        } catch (IOException e) {
            // A ByteArrayOutputStream does not fail.
        }
        return out.toByteArray();
    }
}
