package com.braratia.cn.Model;

import java.util.ArrayList;

/** The reply of every API call: a status (code "200" for success, "401" for an expired token) and its data. */
public class CommonResultData<T> {
    private Status status;
    private T data;
    private ArrayList<Banner> ads;
    private DataArr dataArr;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public ArrayList<Banner> getAds() {
        return ads;
    }

    public DataArr getDataArr() {
        return dataArr;
    }

    public static class Status {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /** The option lists that come with the profile. */
    public static class DataArr {
        private ArrayList<String> interests;
        private ArrayList<String> professions;
        private ArrayList<String> educations;

        public ArrayList<String> getInterests() {
            return interests;
        }

        public ArrayList<String> getProfessions() {
            return professions;
        }

        public ArrayList<String> getEducations() {
            return educations;
        }
    }

}
