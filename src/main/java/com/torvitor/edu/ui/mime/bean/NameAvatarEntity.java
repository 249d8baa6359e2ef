package com.torvitor.edu.ui.mime.bean;

/**
 * 用户昵称与头像
 */
public class NameAvatarEntity {
}
