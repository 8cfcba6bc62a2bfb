package com.braratia.cn.Model;

/** The login check: is_login "1" while the token is valid; mall "0" hides the gold mall. */
public class IfLogin {
    private String is_login;
    private String mall;
    private String personal_url;

    public String getIs_login() {
        return is_login;
    }

    public String getMall() {
        return mall;
    }

    public String getPersonal_url() {
        return personal_url;
    }
}
