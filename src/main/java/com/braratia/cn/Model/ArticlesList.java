/*
 * Pairs a page of articles with the tab list sent beside it; either list is null until filled.
 */
package com.braratia.cn.Model;

import java.util.ArrayList;

public class ArticlesList {
    private ArrayList<Articles> articles;
    private ArrayList<Tabs> tabs;

    public ArrayList<Articles> getArticles() {
        return articles;
    }

    public ArrayList<Tabs> getTabs() {
        return tabs;
    }
}
