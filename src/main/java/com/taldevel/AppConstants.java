/*
 * Shared static constants: preference key names, fixed pieces of URLs for an oEmbed endpoint and
 * short post links, path and separator fragments, user-facing message labels, a folder name
 * prefix, and image extension spellings. The URL pieces overlap. BASE_URL_5 is exactly BASE_URL
 * (or BASE_URL_3) followed by BASE_URL_2, so a maintainer changing one must keep the combined form
 * in step by hand.
 */
package com.taldevel;

public class AppConstants {

    public static final String SP_IMAGE_DOWN ="SP_IMAGE_DOWN" ;
    public static final String DEVICE_W ="DEVICE_W";
    public static final String DEVICE_H ="DEVICE_H";

    public static final String BASE_URL ="https://api.instagram.com/";
    public static final String BASE_URL_2 ="oembed/?url=http://instagr.am/p/";
    public static final String BASE_URL_3 ="https://api.instagram.com/";
    public static final String BASE_URL_4 ="http://instagr.am/p/";
    public static final String BASE_URL_5 ="https://api.instagram.com/oembed/?url=http://instagr.am/p/";

    public static final String INSTAGRAM_IMMAGE_LINK_GENERATOR_END_POINT ="https://api.instagram.com/oembed/";
    public static final String INSTAGRAM_IMMAGE_PIC_URL= "http://instagr.am/p/";

    public static final char FORWARD_SLASH = '/';

    public static final String FILE_PREFIX ="file://";

    public static final String HTTP_PREFIX ="https://";
    /**
     * Typed as CharSequence, so these values can be passed straight to String.contains or
     * String.replace rather than only compared as strings.
     */
    public static final CharSequence INSTAGRAM_PREFIX ="www.instagram.com";

    public static final CharSequence INSTAGRAM_IMMAGE_LINK_GENERATOR ="http://instagr.am/p/";
    public static final CharSequence INSTAGRAM_IMMAGE_LINK_GENERATOR_SUFFIX ="/media";

    public static final CharSequence BLANK_SPACE =" ";
    public static final CharSequence COLUMN =":";
    public static final CharSequence DOT =".";


    public static final String LABEL_CHECK_INTERNET ="Please check internet connection!";
    public static final String LABEL_OK ="OK";
    public static final String LABEL_RETRY ="RETRY";
    public static final String LABEL_EMPTY_LINK ="Please Paste Image Link !";

    public static final String LABEL_FEEDBACK_EMPTY_LINK ="Please Write feedback first!";

    public static final String APP_DIR_NAME = "ImageDownApp_";


    ///Start Uri-Prerrequisite Syntex
    public static CharSequence INTAGRAM_WEB_SYNTEX =  "instagram.com" ;
    /**
     * Unlike the fields above, these extension spellings lack final, so any code can reassign them
     * at run time. Lower- and upper-case forms are kept as separate fields because CharSequence
     * matching such as contains is case-sensitive.
     */
    public static  CharSequence STRING_JPG = "jpg";
    public static  CharSequence STRING_JPG_LONG_NAME = "jpeg";
    public static  CharSequence STRING_PNG = "png";
    public static  CharSequence STRING_GIF = "gif";

    public static  CharSequence STRING_JPG_C = "JPG";
    public static  CharSequence STRING_JPG_LONG_NAME_C = "JPEG";
    public static  CharSequence STRING_PNG_C = "PNG";
    public static  CharSequence STRING_GIF_C = "GIF";
    ///End Uri-Prerrequisite Syntex


}
