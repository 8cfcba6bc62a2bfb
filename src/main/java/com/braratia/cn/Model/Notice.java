package com.braratia.cn.Model;

public class Notice {
}
