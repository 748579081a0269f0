/*
 * Fixed strings used to build request addresses: a base URL plus relative paths for the category
 * and video endpoints.
 */
package com.renrozo.videoeffecteditor.Util;

public class Constant {
    public static final String CATEGORY = "Home/GetCategory";
    public static final String DATA_URL = "";
    public static final String URL = "http://api.example/";
    public static final String VIDEO = "MyPhotoLyricalVideoStatusMaker/PhotoVideoStatusMaker.php";
}
