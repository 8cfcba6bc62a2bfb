package com.tencent.tauth;

/** Stand-in for the QQ SDK's error value (the QQ SDK is not served by any registry). */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
