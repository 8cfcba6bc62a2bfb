/*
 * Holds a picture's small and big strings; only big has a setter.
 */
package com.braratia.cn.Model;

public class PictureResult {
    private String small;
    private String big;

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }
}
