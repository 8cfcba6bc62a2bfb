/*
 * Carries one push message as seven strings: type, data, skip_url, message_id, title, content and
 * image_url. Each has a getter and none has a setter, so the class offers no way to change a value
 * once the object is filled.
 */
package com.braratia.cn.Model;

public class PushMessage {
    private String type;
    private String data;
    private String skip_url;
    private String message_id;
    private String title;
    private String content;
    private String image_url;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getSkip_url() {
        return skip_url;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage_url() {
        return image_url;
    }
}
