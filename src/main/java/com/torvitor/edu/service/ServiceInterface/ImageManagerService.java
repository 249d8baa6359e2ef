package com.torvitor.edu.service.ServiceInterface;

/**
 * 存放的是图片需要使用的接口
 */
public interface ImageManagerService<T> {
}
