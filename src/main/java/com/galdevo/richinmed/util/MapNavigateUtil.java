/*
 * Starts navigation to a destination by trying, in order, a route in the app that handles
 * androidamap URIs, a driving route in the app targeted by a bdapp intent URI, and finally a web
 * map marker page in the browser. Each app is tried only if isInstalled finds its package, and the
 * first successful start returns, so at most one screen opens.
 */
package com.galdevo.richinmed.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URISyntaxException;

public class MapNavigateUtil {


    public static void setupGaodeAppByLocal(Context context, String placeName, double startLatitude, double startLongitude, double selLatitude, double selLongitude) {
        if (isInstalled(context, "com.autonavi.minimap")) {
            try {
                // Uri.Builder encodes each query value itself, so placeName is passed raw;
                // parseUri with flags 0 reads the string as a plain URI.
                Intent intent = Intent.parseUri(Uri.parse("androidamap://route").buildUpon()
                        .appendQueryParameter("sourceApplication", "softname")
                        .appendQueryParameter("slat", String.valueOf(startLatitude))
                        .appendQueryParameter("slon", String.valueOf(startLongitude))
                        .appendQueryParameter("sname", "我的位置")
                        .appendQueryParameter("dlat", String.valueOf(selLatitude))
                        .appendQueryParameter("dlon", String.valueOf(selLongitude))
                        .appendQueryParameter("dname", placeName)
                        .appendQueryParameter("dev", "0")
                        .appendQueryParameter("m", "0")
                        .appendQueryParameter("t", "1").build().toString(), 0);
                context.startActivity(intent);
                return;
            } catch (URISyntaxException e) {
                // 解析失败时尝试下一种导航方式
            }
        }
        if (isInstalled(context, "com.baidu.BaiduMap")) {
            try {
                // This string is concatenated by hand, so placeName goes through Uri.encode; the
                // #Intent;...;end part sets the scheme and target package.
                Intent intent = Intent.parseUri("intent://map/direction?"
                        + "origin=latlng:" + startLatitude + "," + startLongitude + "|name:我的位置&" //起点
                        + "destination=latlng:" + selLatitude + "," + selLongitude + "|name:" + Uri.encode(placeName) + "&" //终点
                        + "mode=driving&"
                        + "src=yourCompanyName|yourAppName#Intent;"
                        + "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
                context.startActivity(intent);
                return;
            } catch (Exception e) {
                // 启动失败时使用网页地图
            }
        }

        //创建Uri对象。其中纬度在前，经度在后
        String encodedName = Uri.encode(placeName);
        // The web fallback uses only the destination, not the start point, and starts without a
        // resolve check.
        Uri uri = Uri.parse("http://api.map.baidu.com/marker?location=" + selLatitude
                + "," + selLongitude + "&title=" + encodedName + "&content=" + encodedName + "&output=html");
        //创建Intent对象
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //启动该页面即可
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String packageName) {
        // Asks the package manager; the manifest's queries make the map apps visible to it.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
