package com.dormeria.yantik.socket.tcp;

/**
 * One unit written to or read from the TCP connection. PacketWriter writes a TcpPacket through
 * protobuf's delimited form and any other frame through toBytes().
 */
public abstract class TcpFrame {

    /**
     * The bytes of this frame as they go on the wire.
     */
    public abstract byte[] toBytes();
}
