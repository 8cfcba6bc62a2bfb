/*
 * A title and link pair for sharing an invitation, read only.
 */
package com.braratia.cn.Model;

public class InviteShare {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
