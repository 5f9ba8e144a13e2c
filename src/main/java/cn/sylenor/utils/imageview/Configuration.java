/*
 * Holds two global settings: the image cache directory and the default placeholder drawable
 * resource.
 */
package cn.sylenor.utils.imageview;

import cn.sylenor.R;

/**
 * 
 * 存放一些全局变量
 * 
 */
public class Configuration {

    public static String CACHE_PATH = FileUtil.Second_PATH;

    public static int DEFAULT_IMAGE = R.drawable.tickets_bigimg_default_image;

}
