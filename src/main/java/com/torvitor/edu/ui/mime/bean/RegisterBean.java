package com.torvitor.edu.ui.mime.bean;

/**
 * 注册结果
 */
public class RegisterBean {
}
