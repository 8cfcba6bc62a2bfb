/*
 * Read-only feedback record; every field comes back exactly as stored.
 */
package com.braratia.cn.Model;

import java.util.ArrayList;

/** One feedback the user sent, with the pictures it carried. */
public class Feedback {
    private String category;
    private String description;
    /**
     * The getter returns the stored list itself, so edits by a caller change this entry.
     */
    private ArrayList<String> images;
    /**
     * Kept as the sent string; parse it before sorting or comparing by time.
     */
    private String create_time;

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getCreate_time() {
        return create_time;
    }
}
