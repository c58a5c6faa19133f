/*
 * Runs a quick-order screen: the user picks departure and arrival regions, enters sender and
 * receiver names and phones, chooses pickup, delivery, payment and receipt options, attaches
 * photos and submits one order. Text watchers and region pickers fill two SendAdrBean objects,
 * option rows set type fields, and goods details arrive only through the SET_GOODS event.
 * startCreatOrder checks all of these in a fixed order and sends a single QuickCreateModel. Photos
 * go from PictureSelector through handleResult into the picker view and then into a Handler-driven
 * chain that uploads them one at a time and stores the returned URLs in uploadStr by picker
 * position. After a successful order, shareOrder fetches a share card, sends it as a WeChat
 * mini-program message and notifies the company's first contact phone.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanvovia.appservice.uikit.Util;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbetec.app.R;
import com.valbetec.app.adapter.JieHuoAdapter;
import com.valbetec.app.bean.PackBean;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.PickAddressDialog;
import com.valbetec.app.dialog.SuccessOrderDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.GoodsMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DetailInfoModel;
import com.valbetec.app.model.DiscountInfoReq;
import com.valbetec.app.model.FeeModel;
import com.valbetec.app.model.LogisticsCompanyModel;
import com.valbetec.app.model.QuickCreateModel;
import com.valbetec.app.model.ShareCardModel;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.BitmapUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.StringHelp;
import com.valbetec.app.views.CustomPopWindow;
import com.valbetec.app.views.GlideEngine;
import com.valbetec.app.views.MyResultCallback;
import com.valbetec.app.views.imageload.ImageBean;
import com.valbetec.app.views.imageload.ImagePickBean;
import com.valbetec.app.views.imageload.ImagePickListener;
import com.valbetec.app.views.imageload.ImagePickView;
import com.valbetec.app.views.imageload.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the form state in fields that the click handlers, adapter callbacks and event handler
 * fill, and that startCreatOrder reads. Image state is shared between handleResult, uploadImg, the
 * Handler and the picker view, and every part of it is touched on the main thread.
 */
public class QuickOrderActivity extends BaseActivity {

    /**
     * Each of the four RecyclerViews holds a horizontal row of JieHuoAdapter options whose
     * selection is copied into a field by an item-click listener.
     */
    private RecyclerView tihuoRecycleView;
    private RecyclerView huidanRecycleView;
    private RecyclerView fukRecycleView;
    private RecyclerView shuoRecycleView;


    private TextView startStationTv;
    private TextView endStationTv;

    /**
     * Created once in onCreate and sent with every create request from this screen, so repeated
     * submits from the same screen carry the same token.
     */
    private String pageToken = "";

    private EditText startEt;
    private EditText startPhoneEt;
    private EditText endEt;
    private EditText endPhoneEt;
    private EditText beizhuEt;
    private EditText hwxxEt;

    /**
     * Currently selected pickup option. It defaults to the type-0 entry, and its type goes out as
     * the pickup method. Type 1 also makes pickupAddress mandatory.
     */
    private PackBean thPackBean;
    private PackBean huidanPackBean;
    /**
     * Currently selected delivery option, which starts at type 0. Type 1 makes deliveryAddress
     * mandatory, and its type goes out as the delivery method.
     */
    private PackBean shPackBean;

    /**
     * Stays null until a SET_GOODS event arrives. startCreatOrder refuses to submit while it is
     * null and reads the cargo name, quantity, volume, weight, length and packaging from it.
     */
    private DetailInfoModel curDetailInfo;
    private DiscountInfoReq pickDiscount;

    private ImagePickView picker_view;

    /**
     * -1 means nothing has been chosen. Each option tap overwrites it with that item's type, 0 to
     * 3 here (0 to 2 for receiptRequirement), and startCreatOrder rejects any value below 0.
     */
    private int paymentMethod = -1;//支付方式
    private int receiptRequirement = -1;//回单要求

    private FeeModel feeModel;
    private RelativeLayout btRelativeLayout;
    private RelativeLayout bsRelativeLayout;
    private TextView btAdrTv;//接货地址
    private TextView bsAdrTv;//送货地址

    /**
     * Sender (fh) and receiver (sh) data. The region fields come from the station pickers, and the
     * name and phone come from the text watchers on every edit.
     */
    private SendAdrBean fhZoneBean;
    private SendAdrBean shZoneBean;

    /**
     * Free-text addresses returned by PickAddressDialog. Each is reset to empty when its option
     * row switches back to type 0, so a stale address is not submitted.
     */
    private String pickupAddress = "";
    private String deliveryAddress = "";
    /**
     * Toggled by the yunFeeLl row and sent as insurance 1 when true, 0 when false.
     */
    private boolean isYunFee = false;
    private ImageView selectFeeIv;

    /**
     * Taken from getModel() in initViews. It supplies the company id for the order and share
     * request, and the first contact phone for the notification.
     */
    private LogisticsCompanyModel companyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order);
        AppInfoUtils.setTranslucentStatus(this);
        // A random UUID, so every new instance of this screen gets a distinct token.
        pageToken = UUID.randomUUID().toString();
    }

    @Override
    protected void initViews() {
        // The cast assumes the screen was started with a LogisticsCompanyModel. startCreatOrder
        // and shareOrder dereference it without a null check.
        companyModel = (LogisticsCompanyModel) getModel();
        findViewById(R.id.blackBackIv).setOnClickListener(this);

        findViewById(R.id.startStationIv).setOnClickListener(this);
        findViewById(R.id.endStationIv).setOnClickListener(this);

        // Both beans must exist before the text watchers and station pickers below write into
        // them.
        fhZoneBean = new SendAdrBean();
        shZoneBean = new SendAdrBean();

        startStationTv = findViewById(R.id.startStationTv);
        endStationTv = findViewById(R.id.endStationTv);

        startStationTv.setOnClickListener(this);
        endStationTv.setOnClickListener(this);

        // The submit button has its own listener with its own ClickUtils.isFastDoubleClick(2000)
        // check, instead of going through the shared onClick switch.
        findViewById(R.id.rightOrderTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(2000)) {
                    return;
                }
                startCreatOrder();
            }
        });
        btRelativeLayout = findViewById(R.id.btRelativeLayout);
        btRelativeLayout.setOnClickListener(this);

        huidanRecycleView = findViewById(R.id.huidanRecycleView);
        fukRecycleView = findViewById(R.id.fukRecycleView);
        btAdrTv = findViewById(R.id.btAdrTv);
        bsAdrTv = findViewById(R.id.bsAdrTv);
        bsRelativeLayout = findViewById(R.id.bsRelativeLayout);
        bsRelativeLayout.setOnClickListener(this);

        tihuoRecycleView = findViewById(R.id.tihuoRecycleView);
        shuoRecycleView = findViewById(R.id.shuoRecycleView);
        startEt = findViewById(R.id.startEt);
        startPhoneEt = findViewById(R.id.startPhoneEt);
        endEt = findViewById(R.id.endEt);
        endPhoneEt = findViewById(R.id.endPhoneEt);

        // Each watcher copies the full field text into the bean after every change. This keeps the
        // bean name and phone equal to the EditText text that startCreatOrder checks for emptiness
        // before sending the bean values.
        startEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fhZoneBean.setName(s.toString());
            }
        });
        startPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fhZoneBean.setPhone(s.toString());
            }
        });
        endEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shZoneBean.setName(s.toString());
            }
        });
        endPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shZoneBean.setPhone(s.toString());
            }
        });

        beizhuEt = findViewById(R.id.beizhuEt);

        TextView titleTextV = findViewById(R.id.titleTextV);
        hwxxEt = findViewById(R.id.hwxxEt);
        hwxxEt.setOnClickListener(this);
        titleTextV.setText("快速下单");

        // Pickup options: type 0 and type 1. Only type 1 shows the pickup-address row, so the row
        // starts hidden to match the type-0 default.
        List<PackBean> list = new ArrayList<>();
        list.add(new PackBean("送到网点", 0));
        list.add(new PackBean("上门接货", 1));

        thPackBean = list.get(0);
        btRelativeLayout.setVisibility(View.GONE);
        JieHuoAdapter mAdapter = new JieHuoAdapter(list);
        // Tag position 0 is set to match thPackBean defaulting to the first item in the list.
        mAdapter.setTagPos(0);
        mAdapter.setOnItemClickListener(new JieHuoAdapter.OnItemClickListener() {
            @Override
            public void itemClick(PackBean model) {
                thPackBean = model;
                XLog.d("model:" + model.getDesc() + ",type:" + model.getType());
                // Switching back to type 0 hides the row and clears both the stored address and
                // its label. Otherwise an address picked earlier would still be submitted.
                if (model.getType() == 0) {
                    btRelativeLayout.setVisibility(View.GONE);
                    pickupAddress = "";
                    btAdrTv.setText("");
                } else {
                    btRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tihuoRecycleView.setLayoutManager(layoutManager);
        // Orientation is set after the manager is attached, so the option row lays out
        // horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tihuoRecycleView.setAdapter(mAdapter);

        List<PackBean> shlist = new ArrayList<>();
        shlist.add(new PackBean("网点自提", 0));
        shlist.add(new PackBean("送货上门", 1));
        // Delivery defaults to the type-0 entry, so the delivery-address row starts hidden in the
        // same way as the pickup row.
        shPackBean = shlist.get(0);
        bsRelativeLayout.setVisibility(View.GONE);

        JieHuoAdapter shJieHuoAdapter = new JieHuoAdapter(shlist);
        shJieHuoAdapter.setTagPos(0);
        shJieHuoAdapter.setOnItemClickListener(new JieHuoAdapter.OnItemClickListener() {
            @Override
            public void itemClick(PackBean model) {
                shPackBean = model;
                XLog.d("sh model:" + model.getDesc() + ",type:" + model.getType());
                // Same reset rule as the pickup row: type 0 hides the row and empties
                // deliveryAddress and its label.
                if (model.getType() == 0) {
                    bsRelativeLayout.setVisibility(View.GONE);
                    bsAdrTv.setText("");
                    deliveryAddress = "";
                } else {
                    bsRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        LinearLayoutManager shlayoutManager = new LinearLayoutManager(this);
        shuoRecycleView.setLayoutManager(shlayoutManager);
        shlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shuoRecycleView.setAdapter(shJieHuoAdapter);

        // Payment options have types 0 to 3. No tag position is set on this adapter, and
        // paymentMethod stays -1 until the user taps one.
        List<PackBean> fklist = new ArrayList<>();
        fklist.add(new PackBean("现付", 0));
        fklist.add(new PackBean("到付", 1));
        fklist.add(new PackBean("月结", 2));
        fklist.add(new PackBean("回单付", 3));
        //运费结算
        JieHuoAdapter fkAdapter = new JieHuoAdapter(fklist, true);
        fkAdapter.setOnItemClickListener(new JieHuoAdapter.OnItemClickListener() {
            @Override
            public void itemClick(PackBean model) {
                // Only the type is kept, and it is sent unchanged as the payment method.
                paymentMethod = model.getType();
                XLog.d("paymentMethod model:" + model.getDesc() + ",type:" + model.getType());
            }
        });
        LinearLayoutManager fkLayoutManager = new LinearLayoutManager(this);
        fukRecycleView.setLayoutManager(fkLayoutManager);
        fkLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fukRecycleView.setAdapter(fkAdapter);

        // Receipt options have types 0 to 2. Like payment, this row starts with no chosen value
        // (receiptRequirement -1).
        List<PackBean> hdlist = new ArrayList<>();
        hdlist.add(new PackBean("签回单", 0));
        hdlist.add(new PackBean("无回单", 1));
        hdlist.add(new PackBean("打收条", 2));
        //是否需要回单
        JieHuoAdapter hdAdapter = new JieHuoAdapter(hdlist, true);
        hdAdapter.setOnItemClickListener(new JieHuoAdapter.OnItemClickListener() {
            @Override
            public void itemClick(PackBean model) {
                receiptRequirement = model.getType();
                XLog.d("receiptRequirement model:" + model.getDesc() + ",type:" + model.getType());
            }
        });
        LinearLayoutManager hdLayoutManager = new LinearLayoutManager(this);
        huidanRecycleView.setLayoutManager(hdLayoutManager);
        hdLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        huidanRecycleView.setAdapter(hdAdapter);

        selectFeeIv = findViewById(R.id.selectFeeIv);
        findViewById(R.id.yunFeeLl).setOnClickListener(this);

        //清除磁盘缓存
        GlideHelp.clearDiskCache();
        // The picker starts from an empty list held in the list field. uploadImg later clears and
        // refills that same field from picker_view.getDataList().
        picker_view = findViewById(R.id.picker_view);
        // This must be assigned here, because uploadImg and the UPDATE_MSG branch call
        // list.clear() without a null check.
        this.list = new ArrayList<>();
        Log.e("list", "======" + this.list.size());
        picker_view.setImageLoaderInterface(new Loader());
        picker_view.setNewData(this.list);
        picker_view.setShowAnim(true);
        picker_view.setPickerListener(new ImagePickListener() {
            @Override
            public void clickAddListener(int remain) {
                // Both popup choices check the runtime permission first. If it is missing, the
                // request's result comes back in onPermissionsGranted or onPermissionsDenied,
                // which then start the camera or gallery themselves.
                DialogUtils.showPicSelectorWindow(QuickOrderActivity.this, picker_view, new PicSelectorListener() {
                    @Override
                    public void onTakePic(CustomPopWindow popWindow) {
                        // 没有相机权限时先申请权限
                        if (ActivityCompat.checkSelfPermission(QuickOrderActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onGallery(CustomPopWindow popWindow) {
                        // 没有读取文件权限时先申请权限
                        if (ActivityCompat.checkSelfPermission(QuickOrderActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestFilePermission();
                        } else {
                            selectPhoto();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }

            @Override
            public void clickPicListener(List<ImagePickBean> pics, int position, int remain) {
                // Tapping an existing picture only logs. It neither changes the picker nor the
                // upload state.
                XLog.d("position:" + position + "remainNum" + remain);
            }

            @Override
            public void clickDeleteListener(int position, int remain) {
                XLog.d("delOnClickListenerremainNum" + remain);
                // Drops the uploaded URL stored under the deleted position's key, then moves
                // the keys after it down by one so they follow the picker order.
                ImagePickView.shiftKeysAfterDelete(uploadStr, position);
            }
        });
        // Called after the data, loader and listener are set, so the first render already uses
        // them.
        picker_view.show();

    }

    /**
     * Opens the camera for a single image. The image is compressed into FileUtils.getCache() and
     * passed to handleResult. Because of that save folder, the upload callback later deletes the
     * compressed copy.
     */
    private void takePhoto() {
        PictureSelector.create(QuickOrderActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(QuickOrderActivity.this, R.color.home_blue))
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .isReturnEmpty(true)// 在不选中数据时点击“完成”是否可以返回
                .setRequestedOrientation(-1)// 指定PictureSelector夹的屏幕方向
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表高级点击效果设置是否使用缩放效果默认是true
                .isCompress(true)// 是否压缩 图片选择后是否开启压缩 Boolean
                .compressFocusAlpha(false)//启用gif判断
                .renameCompressFile(System.currentTimeMillis() + ".jpg")// 压缩后重命名方法
                .compressQuality(60)// 图片压缩后输出质量 int
                .synOrAsy(true)//压缩开启同步还是异步 Boolean
                .compressSavePath(FileUtils.getCache())// 压缩图片保存地址
                .minimumCompressSize(1024)// 小于多少kb的图片不压缩int
                .forResult(new MyResultCallback() {
                    // MyResultCallback's own onResult runs first. The media list is then turned
                    // into picker items and uploads.
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }


    /**
     * Opens the gallery for up to 4 images with the in-gallery camera button turned off.
     * Compression and the cache save path match takePhoto, and the result goes through the same
     * handleResult path.
     */
    private void selectPhoto() {
        PictureSelector.create(QuickOrderActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .setCaptureLoadingColor(ContextCompat.getColor(QuickOrderActivity.this, R.color.home_blue))
                .maxSelectNum(4)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 在不选中数据时点击“完成”是否可以返回
                .setRequestedOrientation(-1)// 指定PictureSelector夹的屏幕方向
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表高级点击效果设置是否使用缩放效果默认是true
                .isCompress(true)// 是否压缩 图片选择后是否开启压缩 Boolean
                .compressFocusAlpha(false)//启用gif判断
                .renameCompressFile(System.currentTimeMillis() + ".jpg")// 压缩后重命名方法
                .compressQuality(60)// 图片压缩后输出质量 int
                .synOrAsy(true)//压缩开启同步还是异步 Boolean
                .compressSavePath(FileUtils.getCache())// 压缩图片保存地址
                .minimumCompressSize(1024)// 小于多少kb的图片不压缩int
                .forResult(new MyResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }


    /**
     * Completes the action that was waiting on the permission: camera for REQUEST_CAMERA_PER,
     * gallery for REQUEST_FILE_PER. Any other request code is handled only by the superclass.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        if (requestCode == REQUEST_CAMERA_PER) {
            takePhoto();
        } else if (requestCode == REQUEST_FILE_PER) {
            selectPhoto();
        }
    }

    /**
     * A denial only shows a toast telling the user to enable camera or file access in the system
     * settings. Nothing is retried.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);

        if (requestCode == REQUEST_CAMERA_PER) {
            toast("权限拒绝，请至设置-应用-快运通-权限中重新打开相机权限");
        } else if (requestCode == REQUEST_FILE_PER) {
            toast("权限拒绝，请至设置-应用-快运通-权限中重新打开读取文件权限");
        }
    }

    /**
     * Turns each LocalMedia into one file path, adds the paths to the picker as new ImageBean
     * items and starts or extends an upload chain. An empty result list changes nothing.
     */
    private void handleResult(List<LocalMedia> result) {
        List<String> tempList = new ArrayList<>();
        if (result.size() > 0) {
            for (LocalMedia localMedia : result) {
                String path;
                // Path choice: cut but not compressed gives the cut path, and any compressed item
                // gives the compressed path. Otherwise the Android Q copy path is used when it is
                // non-empty, and the raw path when it is not. Example: an item with isCut false
                // and isCompressed true takes getCompressPath().
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    // 裁剪过
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = localMedia.getCompressPath();
                } else {
                    // 原图
                    path = TextUtils.isEmpty(localMedia.getAndroidQToPath()) ? localMedia.getPath() : localMedia.getAndroidQToPath();
                }
                tempList.add(path);
            }
        }
        if (tempList.size() > 0) {
            // tempList is replaced unless an upload chain is running, in which case the new batch
            // is appended. It must hold only the images of the current chain, both for uploadImg
            // and for the position arithmetic in the upload callback.
            if (!uploading) {
                this.tempList.clear();
            }
            // One ImageBean is made per path. The same objects go into both tempList and the
            // picker, so setUpload on a picker item and the upload chain refer to the same beans.
            List<ImageBean> batch = new ArrayList<>();
            for (String path : tempList) {
                ImageBean temp = new ImageBean(path);
                batch.add(temp);
            }
            this.tempList.addAll(batch);
            // The picker must receive the batch before uploadImg runs, because uploadImg copies
            // the picker's data into list. The position arithmetic in the upload callback assumes
            // the new batch sits at the end of that copy.
            picker_view.addData(batch);
            uploadImg();
        }
    }

    /**
     * Mirror of the picker's data list. It is refreshed before each chain starts and on every
     * UPDATE_MSG, and the upload callback indexes into it to flag uploaded images.
     */
    List<ImageBean> list;
    /**
     * Images of the current upload chain. handleResult replaces or extends it, and uploadImg
     * copies it into imgUris.
     */
    List<ImageBean> tempList = new ArrayList<>();
    /**
     * Maps a picker position, as a decimal string, to the value the upload returned in
     * httpStatus.obj. startCreatOrder sends these values, in HashMap iteration order, as the
     * order's pictures.
     */
    public Map<String, String> uploadStr = new HashMap<String, String>(6);

    /**
     * Starts uploading the latest batch, or adds it to the chain already running. list is re-copied
     * from the picker so that positions match what is on screen. When a new chain starts, imgUris
     * receives only the new images and the counter resets to 0. Nothing is sent when there is no
     * new batch.
     */
    private void uploadImg() {
        if (picker_view != null) {
            list.clear();
            list.addAll(picker_view.getDataList());
            if (this.tempList != null && this.tempList.size() > 0) {
                XLog.d("pic tempList:" + tempList.size());
                if (uploading) {
                    // While a chain runs, new images only join imgUris. The Handler rereads
                    // imgUris.size() on every step, so the running chain reaches them without a
                    // second start.
                    imgUris.addAll(this.tempList);
                    return;
                }
                imgUris.clear();
                imgUris.addAll(this.tempList);
                uploadUrls.clear();
                // A new chain restarts the index at 0, which with the cleared imgUris points at
                // the first image of the new batch.
                cutImgCount = 0;
                uploading = true;
                // Sets uploading before queueing the first step, so a batch that arrives before
                // the first message runs is appended rather than starting a second chain.
                handler.sendEmptyMessage(HANDLER_MSG);

            }
        }
    }

    /**
     * Message codes for the Handler: one steps the upload chain, the other refreshes the picker
     * from its own data list.
     */
    private final int HANDLER_MSG = 29;
    private final int UPDATE_MSG = 30;
    /**
     * At most 6 files are uploaded per upload chain, including batches added while it runs. The
     * uploadStr, imgUris and uploadUrls collections are sized to this count.
     */
    protected int MAX_PIC_COUNT = 6;
    /**
     * Insertion order is kept, so toArray()[cutImgCount] walks the images in the order they were
     * added. Being a Set, it does not add an ImageBean again that is equal to one already present.
     */
    public Set<ImageBean> imgUris = new LinkedHashSet<>(6);
    public Map<String, File> uploadUrls = new HashMap<>(6);
    /**
     * Count of images taken from imgUris in the current chain. Each step reads the item at this
     * index and then increments it.
     */
    protected int cutImgCount = 0;
    /**
     * True from the start of a chain until the Handler finds no image left. handleResult and
     * uploadImg read it to choose between starting a chain and appending to the running one.
     */
    private boolean uploading = false;

    /**
     * Created without a Looper argument during field initialization, so it is bound to the thread
     * constructing the activity. The chain's steps, and the picker updates they post, run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG) {
                // The chain ends when the index reaches either MAX_PIC_COUNT or the number of
                // queued images. Example: with 8 images in imgUris it stops after 6 steps.
                // Clearing uploading lets the next handleResult start a fresh chain.
                if (cutImgCount >= MAX_PIC_COUNT || cutImgCount >= imgUris.size()) {
                    XLog.d("压缩所有图片完成");
                    uploading = false;
                    return;
                }
                final String path =
                        ((ImageBean) (imgUris.toArray())[cutImgCount]).getUrl();

                // Incremented before the upload starts, so in the callback cutImgCount is the
                // 1-based number of the file just sent. The position formula below subtracts 1 for
                // this reason.
                cutImgCount++;
                // Paths already present in uploadUrls are skipped without uploading. uploadImg
                // clears this map when a new chain starts.
                if (uploadUrls.containsKey(path)) {
                    //如果已经上传过的跳过
                    handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                    return;
                }
                // The next step is queued only from this callback (or from the skip branch above).
                // So at most one upload is in flight, and the steps run strictly in imgUris order.
                DataManager.getInstance().uploadPic(path, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        // A compressed copy in the cache folder is deleted whether or not the
                        // upload succeeded, so a failed image is not retried from this path.
                        if (path.startsWith(FileUtils.getCache())) {
                            FileUtils.deleteFile(path);
                        }
                        if (httpStatus.success) {
                            XLog.d("上传图片成功");
                            // Index in list of the image just uploaded. tempList holds the images
                            // of the running chain, which sit at the end of list, and cutImgCount
                            // was already incremented for this file. Example: 2 old plus 3 new
                            // gives list.size() 5 and tempList.size() 3, so the first upload
                            // (cutImgCount 1) maps to 5 - 3 + 1 - 1 = 2. This holds only while one
                            // upload is in flight at a time.
                            int position = list.size() - tempList.size() + cutImgCount - 1;
                            // Marks the picker bean as uploaded, and the UPDATE_MSG posted next
                            // redraws the picker with that flag.
                            list.get(position).setUpload(true);
                            handler.sendEmptyMessage(UPDATE_MSG);
                            // The key is the picker position of this image, so a later delete can
                            // shift the keys through shiftKeysAfterDelete to keep them matching
                            // the picker.
                            uploadStr.put(position + "", (String) httpStatus.obj);
                        } else {
                            XLog.d("上传图片失败");
                        }
                        // Queued after both success and failure, so one failed image does not stop
                        // the rest of the chain. The 100 delay is passed to
                        // sendEmptyMessageDelayed as milliseconds.
                        handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                    }
                });
            } else if (msg.what == UPDATE_MSG) {
                // Re-reads the picker's own list and pushes it back, so the upload flags set on
                // its beans are shown.
                if (picker_view != null) {
                    list.clear();
                    list.addAll(picker_view.getDataList());
                    picker_view.updateData(list);
                }
            }
        }
    };


    /**
     * Removes the cached and compressed images before the activity is torn down. Failures are only
     * logged, so super.onDestroy() always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            FileUtils.deleteAllCacheImage(QuickOrderActivity.this);
            FileUtils.deleteAllFileImage(FileUtils.cachePicParent);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("delete cache img exception");
        }
        super.onDestroy();
    }

    /**
     * Shared click handler for the back button, station pickers, address rows, insurance toggle
     * and goods field. A fast repeat click is dropped before the switch.
     */
    @Override
    public void onClick(View v) {

        // 防止快速重复点击
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.blackBackIv:
                finish();
                break;
            case R.id.startStationIv:
            case R.id.startStationTv:
                pickStartStation();
                break;
            case R.id.endStationIv:
            case R.id.endStationTv:
                pickEndStation();
                break;
            // The delivery-address dialog is seeded with "province city area" from shZoneBean, but
            // only once a province is stored. Otherwise it gets an empty string. Its returned text
            // fills both the label and deliveryAddress.
            case R.id.bsRelativeLayout: {
                //选择送货地址
                String areaStr = "";
                // Example: a stored province P, city C and area A give the seed "P C A". With no
                // province the seed stays empty, even when the name or phone were typed.
                if (shZoneBean != null && !TextUtils.isEmpty(shZoneBean.getProvinceName())) {
                    areaStr = shZoneBean.getProvinceName() + " " + shZoneBean.getCityName() + " " + shZoneBean.getAreaName();
                }
                new PickAddressDialog(QuickOrderActivity.this, areaStr, 2, new PickAddressDialog.OnInputListener() {
                    @Override
                    public void onInput(String txt) {
                        bsAdrTv.setText(txt);
                        deliveryAddress = txt;
                    }
                }).show();
                break;
            }
            case R.id.btRelativeLayout: {

                //选择接货地址
                String areaStr = "";
                // Same seeding as the delivery dialog, built from the sender's region in
                // fhZoneBean and passed with mode 1 instead of 2.
                if (fhZoneBean != null && !TextUtils.isEmpty(fhZoneBean.getProvinceName())) {
                    areaStr = fhZoneBean.getProvinceName() + " " + fhZoneBean.getCityName() + " " + fhZoneBean.getAreaName();
                }
                new PickAddressDialog(QuickOrderActivity.this, areaStr, 1, new PickAddressDialog.OnInputListener() {
                    @Override
                    public void onInput(String txt) {
                        btAdrTv.setText(txt);
                        pickupAddress = txt;
                    }
                }).show();
                break;

            }
            // Each tap flips isYunFee and swaps the check icon to match. The value is only read
            // when the order is built.
            case R.id.yunFeeLl: {
                //选择运费险

                if (isYunFee) {
                    isYunFee = false;
                    selectFeeIv.setImageResource(R.mipmap.pic_no_select);
                } else {
                    isYunFee = true;
                    selectFeeIv.setImageResource(R.mipmap.pic_select);
                }
                break;
            }
            // Opens the goods form with the current details, which are null before the first
            // SET_GOODS event. curDetailInfo is replaced only in onEventMainThread.
            case R.id.hwxxEt:
                startActivity(CargoodsActivity.class, curDetailInfo);
                break;
        }
    }

    /**
     * A selection without a city code is rejected with a toast and leaves fhZoneBean unchanged.
     * Otherwise all six region values are copied in, and the label shows the most specific name.
     */
    private void pickStartStation() {
        ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, QuickOrderActivity.this, new OnPositionSelectListener() {
            @Override
            public void onPosotionSelect(String province, String provinceCode, String city, String cityCode, String area, String areaCode) {
                if (TextUtils.isEmpty(cityCode)) {
                    toast("请选择具体的市、区");
                    return;
                }
                fhZoneBean.setProvinceName(province);
                fhZoneBean.setProvinceCode(provinceCode);
                fhZoneBean.setCityCode(cityCode);
                fhZoneBean.setCityName(city);
                fhZoneBean.setAreaCode(areaCode);
                fhZoneBean.setAreaName(area);

                String name = "";
                // The area name is shown when the area code and name are both present and the name
                // is not the literal compared here. Otherwise the city name is shown, since an
                // empty city code already returned above.
                if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(area) && !"不限".equals(area)) {
                    name = area;
                } else if (!TextUtils.isEmpty(cityCode)) {
                    name = city;
                } else {
                    name = province;
                }
                startStationTv.setText(name);
            }
        });
    }

    /**
     * Mirror of pickStartStation for the arrival side. It writes shZoneBean and endStationTv, with
     * the same city-code check and naming rule.
     */
    private void pickEndStation() {
        ProvinceCtrl.getInstance().initCustomOptionPicker(true, true, QuickOrderActivity.this, new OnPositionSelectListener() {
            @Override
            public void onPosotionSelect(String province, String provinceCode, String city, String cityCode, String area, String areaCode) {
                if (TextUtils.isEmpty(cityCode)) {
                    toast("请选择具体的市、区");
                    return;
                }
                shZoneBean.setProvinceName(province);
                shZoneBean.setProvinceCode(provinceCode);
                shZoneBean.setCityCode(cityCode);
                shZoneBean.setCityName(city);
                shZoneBean.setAreaCode(areaCode);
                shZoneBean.setAreaName(area);

                String name = "";
                if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(area) && !"不限".equals(area)) {
                    name = area;
                } else if (!TextUtils.isEmpty(cityCode)) {
                    name = city;
                } else {
                    name = province;
                }
                endStationTv.setText(name);
            }
        });
    }

    /**
     * Checks the required inputs in a fixed order and stops at the first missing one with its own
     * toast. Only when all pass does it build and send the order, so at most one message appears
     * per tap.
     */
    private void startCreatOrder() {


        if (fhZoneBean == null || TextUtils.isEmpty(fhZoneBean.getCityCode())) {
            toast("请先选择发站地址");
            return;
        }
        if (shZoneBean == null || TextUtils.isEmpty(shZoneBean.getCityCode())) {
            toast("请先选择到站地址");
            return;
        }
        if (TextUtils.isEmpty(startEt.getText().toString())) {
            toast("请输入发货人");
            return;
        }
        if (TextUtils.isEmpty(startPhoneEt.getText().toString())) {
            toast("请输入发货人电话");
            return;
        }
        if (TextUtils.isEmpty(endEt.getText().toString())) {
            toast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(endPhoneEt.getText().toString())) {
            toast("请输入收货人电话");
            return;
        }

        // Goods details are required, because cargo name, quantity, volume, weight, length and
        // packaging are all read from curDetailInfo below.
        if (curDetailInfo == null) {
            toast("货物信息不能为空");
            return;
        }
        // An address is required only for option type 1. For type 0 the row is hidden and
        // pickupAddress was cleared when that option was chosen.
        if (thPackBean != null && thPackBean.getType() == 1) {
            //上门接货

            if (TextUtils.isEmpty(pickupAddress)) {
                toast("请选择接货地址");
                return;
            }
        }
        if (shPackBean != null && shPackBean.getType() == 1) {


            if (TextUtils.isEmpty(deliveryAddress)) {
                toast("请选择送货地址");
                return;
            }
        }
        // Both -1 sentinels must have been replaced by a tap on the payment and receipt rows.
        if (paymentMethod < 0) {
            toast("请选择付款方式");
            return;
        }
        if (receiptRequirement < 0) {
            toast("请选择回单要求");
            return;
        }

        // Only images whose upload succeeded have an entry in uploadStr, so images still uploading
        // or failed are left out of picList.
        XLog.d(uploadStr.toString());
        Iterator<String> iter = uploadStr.keySet().iterator();
        List<String> picList = new ArrayList<>();
        while (iter.hasNext()) {
            String key = iter.next();
            picList.add(uploadStr.get(key));
        }


        // Every field comes from state already checked above. Area codes and names may still be
        // empty when the picker returned a city without an area.
        QuickCreateModel model = new QuickCreateModel();
        model.setLogisticsCompanyId(companyModel.getLogisticsCompanyId());

        model.setArrivalAreaCode(shZoneBean.getAreaCode());
        model.setArrivalAreaName(shZoneBean.getAreaName());
        model.setArrivalCityCode(shZoneBean.getCityCode());
        model.setArrivalCityName(shZoneBean.getCityName());

        model.setCargoName(curDetailInfo.getGoodsName());
        model.setCargoQuantity(curDetailInfo.getGoodsNum());
        model.setCargoVolume(StringHelp.volToDouble(curDetailInfo.getGoodsVolume()));
        // The stored goods weight is divided by 1000 before sending, the same division used for
        // the "kg" text in onEventMainThread.
        model.setCargoWeight(curDetailInfo.getGoodsWeight() / 1000);

        model.setDepartureAreaCode(fhZoneBean.getAreaCode());
        model.setDepartureAreaName(fhZoneBean.getAreaName());
        model.setDepartureCityCode(fhZoneBean.getCityCode());
        model.setDepartureCityName(fhZoneBean.getCityName());

        model.setDeliveryAddress(deliveryAddress);
        // Delivery and pickup methods are the type values of the chosen option rows, 0 or 1.
        model.setDeliveryMethod(shPackBean.getType());
        model.setInsurance(isYunFee ? 1 : 0);
        model.setLengthStr(curDetailInfo.getLengthStr());
        model.setPackagingType(curDetailInfo.getPackagingType());

        model.setPickupAddress(pickupAddress);
        // The same token is sent on every attempt from this screen instance.
        model.setPageToken(pageToken);
        model.setPaymentMethod(paymentMethod);
        model.setPickupMethod(thPackBean.getType());
        model.setReceiptRequirement(receiptRequirement);
        model.setRemarks(beizhuEt.getText().toString());
        model.setReceiverName(shZoneBean.getName());
        model.setReceiverPhone(shZoneBean.getPhone());
        model.setSenderName(fhZoneBean.getName());
        model.setSenderPhone(fhZoneBean.getPhone());

        // With no uploaded pictures, setPictures is not called at all.
        if (picList.size() > 0) {
            model.setPictures(picList);
        }
        // On success the share flow and the success dialog start together. The dialog's back
        // action opens MainActivity. On failure the server message is shown as a toast and the
        // form is kept for another try.
        DataManager.getInstance().createNewOrder(model, new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    shareOrder();
                    SuccessOrderDialog successOrderDialog = new SuccessOrderDialog(QuickOrderActivity.this);
                    successOrderDialog.setLister(new SuccessOrderDialog.OnJumpLister() {
                        @Override
                        public void onNotify() {

                        }

                        @Override
                        public void onBack() {
                            startActivity(MainActivity.class);
                        }
                    });
                    successOrderDialog.show();
                } else {
                    toast(httpStatus.msg);
                }
            }
        });

    }

    /**
     * Sends two independent requests, and neither waits for the other: the share card fetch, and a
     * notification to the first contact phone. The card fetch is followed by a WeChat send only
     * when it returns a non-empty card picture.
     */
    private void shareOrder() {
        DataManager.getInstance().getQuickOrderSharePic(companyModel.getLogisticsCompanyId(), new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    ShareCardModel model = (ShareCardModel) httpStatus.obj;
                    if (model != null && !TextUtils.isEmpty(model.getCardPic())) {
                        initNetWorkImage(model.getCardPic(), model.getTitle(), model.getLinkUrl());
                    }
                } else {
                    AppInfoUtils.toast(httpStatus.msg);
                    XLog.d("获取分享卡片失败：" + httpStatus.msg);
                }
            }
        });
        // The notification is sent only when the company has at least one contact phone, and only
        // index 0 is used. Its result is only logged.
        if (companyModel != null && companyModel.getConcatPhoneList() != null && companyModel.getConcatPhoneList().size() > 0) {
            DataManager.getInstance().sendBaseMessage(2, companyModel.getConcatPhoneList().get(0), companyModel.getLogisticsCompanyId(), new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        XLog.d("通知专线发送成功");
                    } else {
                        XLog.d("通知专线发送失败：" + httpStatus.msg);
                    }
                }
            });
        }
    }

    /**
     * Downloads the card picture in the background, saves it to a file, and sends it from the main
     * thread as the thumbnail of a WeChat mini-program message that points to linkUrl, in a chat
     * session.
     */
    public void initNetWorkImage(String imgUrl, String title, String linkUrl) {

        // 使用异步任务来从网络获取图片
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // 从网络上下载图片并转换为Bitmap对象

                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.pic_demo);
                // The bundled image is scaled to 500 by 400 first, so this bitmap is returned if
                // the download throws.
                bitmap = Bitmap.createScaledBitmap(bitmap, 500, 400, true);
                try {
                    // get() blocks until Glide has loaded the picture at 500 by 400. This is
                    // acceptable because doInBackground runs off the main thread.
                    bitmap = GlideHelp.requestManager()
                            .asBitmap()
                            .load(imgUrl)
                            .placeholder(R.mipmap.pic_demo)
                            .submit(500, 400)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so the toasts below can be shown
                // directly. An empty returned path ends the share with a message.
                String cardPath = BitmapUtils.saveBitmap(bitmap, "wayBillPic");
                IWXAPI wxapi = WXAPIFactory.createWXAPI(QuickOrderActivity.this, AppInfoUtils.getWxId());//初始化微信API
                // Sending stops with a toast when WeChat is not installed, before any file is
                // read.
                if (wxapi != null && !wxapi.isWXAppInstalled()) {
                    Toast.makeText(QuickOrderActivity.this, "微信未安装", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cardPath)) {
                    XLog.d("cardPath is null");
                    Toast.makeText(QuickOrderActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    File file = new File(cardPath);
                    if (!file.exists()) {
                        Toast.makeText(QuickOrderActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The saved card is re-read and compressed into bytes for thumbData. An
                    // exception anywhere in this block is caught and only printed, so nothing is
                    // sent.
                    byte[] imageData = Util.getImage(cardPath, 115);//压缩图片
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "http://www.app.example/";
                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgram.userName = "gh_xxxxxxxxxxxx";// 小程序原始id
                    miniProgram.path = linkUrl;//小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = title;// 小程序消息title
                    msg.thumbData = imageData;// 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Yields "miniProgram" followed by the current time in milliseconds, so each
                    // request gets its own transaction string.
                    req.transaction = buildTransaction("miniProgram"); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
                    wxapi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // 执行异步任务
        task.execute();
    }

    /**
     * A null type gives only the millisecond digits. Otherwise the type is prefixed, as in the
     * call above.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Only SET_GOODS is handled. It replaces curDetailInfo and rewrites the goods field as a short
     * summary.
     */
    @Override
    public void onEventMainThread(BaseMessage msg) {
        XLog.d("AddressActivity onEventMainThread");
        if (msg.what == MessageType.SET_GOODS) {
            GoodsMessage model = (GoodsMessage) msg;

            curDetailInfo = model.bean;
            // Four cases: weight and volume give "name,weight kg/volume"; weight only gives
            // "name,weight kg"; volume only gives "name,volume"; neither gives just the name.
            // Weight is divided by 1000 and volume passes through StringHelp.volToDouble, as when
            // the order is built.
            if (curDetailInfo.getGoodsWeight() > 0) {
                if (curDetailInfo.getGoodsVolume() > 0) {
                    hwxxEt.setText(curDetailInfo.getGoodsName() + "," + (curDetailInfo.getGoodsWeight() / 1000) + "kg/" + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()) + "立方米");
                } else {
                    hwxxEt.setText(curDetailInfo.getGoodsName() + "," + (curDetailInfo.getGoodsWeight() / 1000) + "kg");
                }
            } else if (curDetailInfo.getGoodsVolume() > 0) {
                hwxxEt.setText(curDetailInfo.getGoodsName() + "," + StringHelp.volToDouble(curDetailInfo.getGoodsVolume()) + "立方米");
            } else {
                hwxxEt.setText(curDetailInfo.getGoodsName());
            }
        }
    }
}
