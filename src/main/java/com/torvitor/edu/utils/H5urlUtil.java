/*
 * Builds the addresses of web detail pages for homework, news, goods and teachers. Each method
 * joins its query fields into a string, appends a fixed suffix, passes that to MD5Util.encrypt,
 * and sends the result as the random parameter beside the same fields.
 */
package com.torvitor.edu.utils;

import com.torvitor.edu.Constant;

public class H5urlUtil {
    //获取作业详情url
    public static String getHomeWorkUrl(String id, String userId, String classId){
        String md5str = "id="+id+"&userId="+userId+"&classId="+classId+"school-portal.example";
        String random = MD5Util.encrypt(md5str);
        // The query repeats the fields of md5str in the same order and spelling; changing one
        // without the other means random no longer corresponds to the query that is sent.
        return Constant.BASE_URL+"api/homework/infoJsp?id="+id+"&userId="+userId+"&classId="+classId+"&random="+random;
    }
    //获取新闻详情
    public static String getNewsUrl(String id, String userId){
        String md5str = "id="+id+"&userId="+userId+"school-portal.example";
        String random = MD5Util.encrypt(md5str);
        return Constant.BASE_URL+"api/schoolNews/infoJsp?id="+id+"&userId="+userId+"&random="+random;
    }
    //获取商品详情
    public static String getStoreUrl(String id, String lng, String lat, String parentUserId, String studentId){
        String md5str = "id="+id+"&myLng="+lng+"&myLat="+lat+"&parentUserId="+parentUserId+"&studentId="+studentId+"school-portal.example";
        String random = MD5Util.encrypt(md5str);
        // Goods and teacher pages are built on Constant.BASE_STORE_URL, and the coordinates go out
        // as myLng and myLat, the same names used in md5str.
        return Constant.BASE_STORE_URL+"api/goods/getMobileGoodsInfo?id="+id+"&myLng="+lng+"&myLat="+lat+"&parentUserId="+parentUserId+"&studentId="+studentId+"&random="+random;
    }
    //获取教师详情
    public static String getTeacherUrl(String id, String lng, String lat){
        String md5str = "id="+id+"&myLng="+lng+"&myLat="+lat+"school-portal.example";
        String random = MD5Util.encrypt(md5str);
        return Constant.BASE_STORE_URL+"api/storeInfo/getTeacherInfo?id="+id+"&myLng="+lng+"&myLat="+lat+"&random="+random;
    }
}
