package com.braratia.cn.Model;

/** A notification of the message centre: a private notice or an announcement. */
public class Notice {
    private String id;
    private String title;
    private String content;
    private String create_time;
    /** 1 wallet, 2 Me tab, 3 feedback, 4 task tab, 5 the page at url. */
    private String open_type;
    private String url;
    private String is_read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
