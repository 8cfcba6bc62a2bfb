package com.braratia.cn.Model;

/**
 * One row of the channel manager: a section title ("myChannelTextView", "allChannelTextView") or a
 * channel ("myChannelView", "allChannelView"). Tag 1 marks channel rows while editing.
 */
public class ManageChannel {
    private String name;
    private String slug;
    private String type;
    private int tag;

    public ManageChannel(String name, String slug, String type) {
        this.name = name;
        this.slug = slug;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
