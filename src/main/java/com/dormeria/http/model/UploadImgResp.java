/*
 * Response holder with a code, a message and an image payload; getData and setData read and write
 * the img field.
 */
package com.dormeria.http.model;

public class UploadImgResp {
    protected int code;
    private HttpImage img;
    protected String msg;

    /**
     * Unlike BaseResponse, reading the code here is a plain read and triggers no session handling.
     */
    public int getCode() {
        return this.code;
    }

    public HttpImage getData() {
        return this.img;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(HttpImage httpImage) {
        this.img = httpImage;
    }

    public void setMsg(String str) {
        this.msg = str;
    }
}
