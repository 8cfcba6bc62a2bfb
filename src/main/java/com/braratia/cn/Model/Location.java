package com.braratia.cn.Model;

/** A region: province, city or district. */
public class Location {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
