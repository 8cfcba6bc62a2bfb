/*
 * Holds the settings as strings reached only through getters, except for three fields that can be
 * rewritten.
 */
package com.braratia.cn.Model;

/** The app's settings kept under "ParamsConfig"; paths and log settings are Base64 encoded. */
public class Config {
    /**
     * Short field names are kept as they arrive; nothing here decodes the values, so each reader
     * must decode its own.
     */
    private String aa;
    private String wi;
    private String wn;
    private String wr;
    private String la;
    private String ls;
    private String le;
    private String lp;
    private String ll;
    private String is_perfect;
    private String personal_url;
    private String newbie_task_reward;

    public String getAa() {
        return aa;
    }

    public String getWi() {
        return wi;
    }

    public String getWn() {
        return wn;
    }

    public String getWr() {
        return wr;
    }

    public String getLa() {
        return la;
    }

    public String getLs() {
        return ls;
    }

    public String getLe() {
        return le;
    }

    public String getLp() {
        return lp;
    }

    public String getLl() {
        return ll;
    }

    public String getIs_perfect() {
        return is_perfect;
    }

    public String getNewbie_task_reward() {
        return newbie_task_reward;
    }

    /**
     * is_perfect, personal_url and newbie_task_reward are the only settable fields, the same three
     * Login carries, so values from a Login can be copied in.
     */
    public void setIs_perfect(String is_perfect) {
        this.is_perfect = is_perfect;
    }

    public void setPersonal_url(String personal_url) {
        this.personal_url = personal_url;
    }

    public void setNewbie_task_reward(String newbie_task_reward) {
        this.newbie_task_reward = newbie_task_reward;
    }
}
