package com.torvitor.edu;

/**
 * 全局常量：服务器地址、图片地址、刷新延时
 */
public class Constant {

    /**
     * Host of the user/login API (ApiUserManagerService). Retrofit needs it to end with '/'.
     */
    public static final String BASE_URL = System.getProperty("edu.server", "http://localhost:8765/");

    /**
     * Host of the store API (ApiManagerService).
     */
    public static final String BASE_STORE_URL = System.getProperty("edu.server", "http://localhost:8765/");

    /**
     * Prefix of relative image paths. Login sets it from the reply's imageService, and
     * MyApplication restores it from the saved IMAGE_SERVICE preference.
     */
    public static String IMG_BASE_URL = BASE_URL;

    /**
     * 下拉刷新的延时（毫秒）
     */
    public static final int RefreshDelay = 2000;
}
