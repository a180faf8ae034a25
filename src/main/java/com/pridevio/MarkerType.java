package com.pridevio;

// 标记接口
public interface MarkerType {
}
