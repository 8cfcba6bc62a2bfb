/*
 * A cover and link pair; unlike Banner it has setters, so code can build or change one itself.
 */
package com.braratia.cn.Model;

public class Banners {
    private String link;
    private String cover;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
