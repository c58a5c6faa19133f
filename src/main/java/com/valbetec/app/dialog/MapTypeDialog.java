/*
 * Shows a full-width sheet at the bottom of the screen that starts routing to one destination in
 * the Baidu or Amap app. The destination's latitude, longitude and name come from the
 * four-argument constructor; the other constructors leave them null. Each button first checks that
 * the app's package is installed. If it is not, the button shows a toast and opens that package's
 * app-market page instead. The Amap route is built by a static helper that callers can use without
 * the dialog.
 */
package com.valbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valbetec.app.R;
import com.valbetec.app.utils.AppUtils;

/**
 * 地图类型选择弹框
 */
public class MapTypeDialog extends Dialog {
    public Context context;
    String latide, longtide;
    String address;

    /**
     * Chains to the themed constructor, which stores the context, then keeps the destination
     * strings for the click handlers.
     */
    public MapTypeDialog(Context context, String lati, String longtide, String address) {
        this(context, R.style.Dialog);
        this.address = address;
        this.latide = lati;
        this.longtide = longtide;
    }

    public MapTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected MapTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    TextView cancelTv;
    TextView baiduTv;
    TextView gaodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge; the full-screen width is applied later in show.
        getWindow().setGravity(Gravity.BOTTOM);
        this.setContentView(View.inflate(context,
                R.layout.dialog_find_car, null));
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        cancelTv = findViewById(R.id.cancelTv);
        // The layout's two changeCarTv views are reused and relabelled as the Baidu and Amap
        // choices.
        baiduTv = findViewById(R.id.changeCarTv);
        gaodeTv = findViewById(R.id.changeCarTv2);
        baiduTv.setText("百度地图");
        gaodeTv.setText("高德地图");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 百度地图是否已安装
                if (AppUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
                    try {
                        Intent intent = new Intent();
                        // For lat 30.5, lon 114.3 and address A B this gives
                        // destination=name:A%20B|latlng:30.5,114.3. Only the name is URI-encoded;
                        // the coordinates are inserted as given.
                        String paramInfo = "destination=name:" + Uri.encode(address) + "|latlng:" + latide + "," + longtide;
                        // coord_type=bd09ll tells Baidu that the latitude and longitude are in its
                        // BD-09 coordinate system, so the passed values are read in that system.
                        intent.setData(Uri.parse("baidumap://map/direction?" + paramInfo + "&coord_type=bd09ll&cn.lanvovia.appservice"));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        });
        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGaoDeNavi(context, latide, longtide, address);
            }
        });
    }

    /**
     * 启动高德App进行导航，未安装时跳转应用市场
     *
     * @param context 上下文
     * @param lat     纬度
     * @param lon     经度
     * @param poiname 目的地名称
     */
    public static void startGaoDeNavi(Context context, String lat, String lon, String poiname) {
        // Returns early after sending the user to the market, so no route intent is built when
        // Amap is missing.
        if (!AppUtils.isAppInstalled(context, "com.autonavi.minimap")) {
            Toast.makeText(context, "请先下载安装高德地图客户端", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return;
        }
        int dev = 0;
        int style = 0;
        String stringBuffer = "androidamap://route?sourceApplication=" +
                "amap" + "&dlat=" +
                lat + "&dlon=" +
                lon + "&dname=" +
                Uri.encode(poiname) + "&dev=" +
                dev + "&t=" +
                style;
        Intent gdMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer));
        // Pinning the package makes the system hand the route only to Amap rather than to any app
        // that handles the scheme.
        gdMapIntent.setPackage("com.autonavi.minimap");
        context.startActivity(gdMapIntent);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The width is set after super.show, so it applies to the window the dialog is now showing
        // in; MATCH_PARENT stretches that window across the screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        //设置宽度全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(wl);
    }
}
