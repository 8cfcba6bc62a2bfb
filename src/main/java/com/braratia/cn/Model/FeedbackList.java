package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of the user's feedback. */
public class FeedbackList {
    private ArrayList<Feedback> feedbacks;

    public ArrayList<Feedback> getFeedbacks() {
        return feedbacks;
    }
}
