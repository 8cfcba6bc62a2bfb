package com.braratia.cn.Model;

public class FeedbackList {
}
