package com.torvitor.edu.hyphenate.domain;

/**
 * Plain data holder with public fields and no validation.
 */
public class VideoEntity {
    //视频的id号
    public int ID;
    //视频的标题
    public String title;
    //视频的时长
    public int duration;
    //视频的大小
    public int size;
    //视频的路径
    public String filePath;
}
