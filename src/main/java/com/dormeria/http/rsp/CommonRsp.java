/*
 * Adds a typed data payload to BaseResponse, exposed read-only through getData.
 */
package com.dormeria.http.rsp;

public class CommonRsp<T> extends BaseResponse {
    protected T data;

    public T getData() {
        return this.data;
    }
}
