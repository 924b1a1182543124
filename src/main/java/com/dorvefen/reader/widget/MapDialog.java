/*
 * Bottom sheet that opens a shop's location in a map app or map web page. The constructor stores
 * the point and the URI-encoded shop name and wires the option views. A Baidu choice converts the
 * point with Convert_GCJ02_To_BD09 and opens either the installed app's baidumap URI or the web
 * marker page. A Gaode choice opens one Amap marker URI with the point unchanged. isAvailable
 * decides these branches from the installed package names, and each handled choice dismisses the
 * sheet after starting the activity.
 */
package com.dorvefen.reader.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.dorvefen.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地图
 */


public class MapDialog extends WrapBottomSheetDialog implements View.OnClickListener {

    private DPoint dPoint;
    private String shop_name;

    protected TextView tvBaidu;
    protected TextView tvGaode;
    protected TextView tvTengxun;
    protected TextView tvCancal;


    private static final String BAIDU = "com.baidu.BaiduMap";   //（百度）
    private static final String GAODE = "com.autonavi.minimap";  //（高德）
    private static final String TEGNXU = "com.tencent.map";  //（腾讯）

    private double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    public MapDialog(@NonNull Context context, DPoint dPoint, String shop_name) {
        super(context);
        setContentView(R.layout.dialog_map);
        this.dPoint = dPoint;
        // Only used inside the map links' queries, so it is kept encoded for them.
        this.shop_name = Uri.encode(shop_name);
        initView();
    }


    public static MapDialog init(Context context, DPoint dPoint, String shop_name) {
        // Creates a new dialog on every call; nothing is cached.
        return new MapDialog(context, dPoint, shop_name);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_baidu) {
            openBaiDu();
            dismiss();
        } else if (view.getId() == R.id.tv_gaode) {
            openGaode();
            dismiss();
        } else if (view.getId() == R.id.tv_cancal) {
            dismiss();
        }
    }


    private void initView() {
        tvBaidu = findViewById(R.id.tv_baidu);
        tvBaidu.setOnClickListener(this);
        tvGaode = findViewById(R.id.tv_gaode);
        tvGaode.setOnClickListener(this);
        tvTengxun = findViewById(R.id.tv_tengxun);
        tvTengxun.setOnClickListener(this);
        tvCancal = findViewById(R.id.tv_cancal);
        tvCancal.setOnClickListener(this);
    }

    /**
     * 判断指定包名的应用是否已安装
     *
     * @return true 已安装     false 没有安装
     */
    private boolean isAvailable(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {

            // Collects every installed package name. A null list leaves the collection empty, so
            // the check returns false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    //百度地图
    private void openBaiDu() {

        // The stored point goes to Baidu only after conversion, while openGaode uses it as it is,
        // with coordinate=gaode.
        DPoint bd09Point = Convert_GCJ02_To_BD09(dPoint.getLatitude(), dPoint.getLongitude());

        if (isAvailable(getContext(), BAIDU)) {
            Intent intent = new Intent();
            // The Baidu queries list latitude first, while the Gaode position lists longitude
            // first.
            Uri uri = Uri.parse("baidumap://map/marker?location=" + bd09Point.getLatitude() + "," + bd09Point.getLongitude() + "&title=" + shop_name + "&content=" + shop_name + "&traffic=off");
            intent.setData(uri);
            getContext().startActivity(intent);
        } else {
            //没有百度地图客户端时使用web版
            String url = "http://api.map.baidu.com/marker?location=" + bd09Point.getLatitude() + "," + bd09Point.getLongitude() + "&title=" + shop_name + "&content=" + shop_name + "&output=html&src=com.example.mapapp";
            // Fallback when the Baidu package is not installed: the same marker query, opened as a
            // web page with ACTION_VIEW.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
        }
    }

    //打开高德地图
    private void openGaode() {
        // callnative is 1 only when the Gaode package is installed and 0 otherwise. shop_name was
        // encoded in the constructor, so it fits in the query.
        String url = "http://uri.amap.com/marker?position=" + dPoint.getLongitude() + "," + dPoint.getLatitude() + "&name=" + shop_name + "&src=com.example.mapapp&coordinate=gaode&callnative=" + (isAvailable(getContext(), GAODE) ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }


    /**
     * Takes latitude then longitude and works on x as longitude and y as latitude. It scales and
     * rotates the point in polar form, adds fixed offsets, and returns a DPoint in latitude,
     * longitude order. For input 0,0, z is 0 and theta is 0.000003, so the result is latitude
     * 0.006 and longitude 0.0065.
     */
    private DPoint Convert_GCJ02_To_BD09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new DPoint(bd_lat, bd_lon);
    }



}
