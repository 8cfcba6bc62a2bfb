package com.braratia.cn.Model;

/** A finished HTTP call, tagged with the caller's request code and uri. */
public class CommonResponse<T> {
    private int code;
    private T response;
    private String uri;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
