/*
 * Chat user entity for a robot, whose username is lowercased before it reaches EaseUser.
 */
package com.torvitor.edu.hyphenate.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人用户实体
 * 
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
