package com.braratia.cn.Model;

public class RecordList<T> {
}
