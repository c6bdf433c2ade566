package com.elsavan.examination.base;

/**
 * 人脸检测相关配置
 */
public class FaceConstants {

    //是否开启并进行学前人脸检测（默认开启且必须检测）
    public static boolean examBefore = true ;

    //是否开启并进行考中人脸监控监测 （默认不开启）
    public static boolean examBetween = false ;

    //是否开启并进行交卷后人脸监控监测 （默认不开启）
    public static boolean examAfter = false ;

    //考试卷面页面的拍摄间隔
    public static int examPhotoTime = 100 ;

    //考试卷面每s拍摄帧数
    public static int examPhotoFps = 24 ;

    //考试监考过程页面的拍摄间隔
    public static int monitorPhotoTime = 100 ;

    //考试监考过程页面每单位时间间隔的拍摄帧数
    public static int monitorPhotoFps = 10 ;
}
