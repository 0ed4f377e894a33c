/*
 * Checked exception whose only payload is a RequestStatus classifying why a socket request failed.
 * The status is fixed at construction and shown by toString. No message or cause reaches the
 * Exception superclass, so getMessage() returns null.
 */
package com.dormeria.yantik.socket;

/**
 * socket 异常
 */
public class SocketRequestException extends Exception{
    public enum RequestStatus{
        STATUS_TIMEOUT,
        STATUS_NO_CONNECTION,
        STATUS_NETWORK_UNAVALIABLE,
        STATUS_NOT_AUTH,
        STATUS_PARAM_EXCEPTION,
        STATUS_UNKONWN
    }

    public SocketRequestException(RequestStatus status){
        this.status = status;
    }

    /**
     * The Status.
     */

private final RequestStatus status;

/**
 * Gets status.
 *
 * @return the status
 */
public RequestStatus getStatus() {
        return status;
        }

    @Override
    public String toString() {
        return "SocketReqException{" +
                "status=" + status +
                '}';
    }
}
