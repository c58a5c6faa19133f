/*
 * Lets a user view or upload receipt photos for one order. initViews reads the "_index" extra: 1,
 * which is also the default, fetches the stored receipt pictures through lookReceipt and shows
 * them in a horizontal RecyclerView, while any other value shows the ImagePickView instead. Photos
 * taken or picked pass through handleResult into tempList and the picker, and uploadImg then
 * starts a Handler loop that uploads them one at a time, storing each returned address in
 * uploadStr under the image's picker position. The confirm button sends every stored address with
 * the order id, posts an EventBus refresh chosen by orderType and, when the screen was opened from
 * the detail screen, reopens that screen with freshly loaded data.
 */
package com.valbetec.app.activity.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.valbetec.app.ActivityManager;
import com.valbetec.app.R;
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.adapter.ReceiptAdapter;
import com.valbetec.app.bean.OrderInfoBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.DetailOrderModel;
import com.valbetec.app.model.ReceiptMoel;
import com.valbetec.app.utils.AppInfoUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 上传回执单
 */
public class UploadRecieptActivity extends BaseActivity {


    private RelativeLayout botRl;
    private RecyclerView receiptRecycleView;
    private OrderInfoBean orderInfoBean;
    private DetailOrderModel detailOrderModel;
    private ImagePickView picker_view;
    private TextView orderNameTv, orderAmtTv, shouNameTv, faNameTv;
    /**
     * list mirrors the picker's full data and is refilled from picker_view before each batch and
     * on each UPDATE_MSG; tempList holds only the latest batch from handleResult, and the two
     * sizes together locate that batch inside list.
     */
    List<ImageBean> list, tempList = new ArrayList<>();//最终list，新增list
    /**
     * Maps a picker position, written as a decimal string, to the address the server returned for
     * that image; confirm sends only these values, so an image whose upload failed contributes
     * nothing.
     */
    public Map<String, String> uploadStr = new HashMap<>(6); //上传后地址字符串
    /**
     * Chooses the id sent to the server ("4" uses getOrderId, every other value getId) and also
     * the refresh message and detail request made after a successful upload.
     */
    private String orderType;
    /**
     * True when the model is a DetailOrderModel; then the detail screen is rebuilt after a
     * successful upload.
     */
    private boolean fromDetail;
    private int lookType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipt);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        // An absent "_index" extra gives 1, so the screen opens in view mode unless the caller
        // passes another value; the log below names 2 as upload mode, but any value other than 1
        // selects it.
        lookType = getIntent().getIntExtra("_index", 1);
        orderType = getIntent().getStringExtra("orderType");
        fromDetail = getIntent().getBooleanExtra("fromDetail", false);
        botRl = findViewById(R.id.botRl);
        receiptRecycleView = findViewById(R.id.receiptRecycleView);
        // Only one of the two models is filled, chosen by fromDetail; every later read picks the
        // model by the same flag.
        if (fromDetail) {
            detailOrderModel = (DetailOrderModel) getModel();
        } else {
            orderInfoBean = (OrderInfoBean) getModel();
        }
        picker_view = findViewById(R.id.picker_view);
        GlideHelp.clearDiskCache();
        findViewById(R.id.confirmTv).setOnClickListener(this);

        // list starts empty, so the picker opens with no images and every later entry comes from
        // handleResult.
        list = new ArrayList<>();

        XLog.d("上传类型：1.查看回执单，2.上传回执单---" + lookType);
        orderNameTv = this.findViewById(R.id.orderNameTv);
        orderAmtTv = this.findViewById(R.id.orderAmtTv);
        shouNameTv = this.findViewById(R.id.shouNameTv);
        faNameTv = this.findViewById(R.id.faNameTv);


        Log.e("list", "======" + list.size());
        picker_view.setImageLoaderInterface(new Loader());
        picker_view.setNewData(list);

        picker_view.setShowAnim(true);
        picker_view.setPickerListener(new ImagePickListener() {

            @Override
            public void clickAddListener(int remainNum) {
                // While a batch is uploading, adding is refused, because the position arithmetic
                // in the Handler relies on list and tempList staying unchanged until the batch
                // ends.
                if (uploading) {
                    toast("图片上传中，请稍候");
                    return;
                }
                DialogUtils.showPicSelectorWindow(UploadRecieptActivity.this, picker_view, new PicSelectorListener() {
                    @Override
                    public void onTakePic(CustomPopWindow popWindow) {
                        //相机
                        if (ActivityCompat.checkSelfPermission(UploadRecieptActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onGallery(CustomPopWindow popWindow) {
                        if (ActivityCompat.checkSelfPermission(UploadRecieptActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
            public void clickPicListener(List<ImagePickBean> list, int position, int remainNum) {
                XLog.d("position:" + position + "remainNum" + remainNum);
            }

            @Override
            public void clickDeleteListener(int position, int remainNum) {
                XLog.d("delOnClickListenerremainNum" + remainNum);
                // The entry for the deleted position is removed. The keys of later images are
                // moved down by one.
                ImagePickView.shiftKeysAfterDelete(uploadStr, position);

            }
        });
        picker_view.show();


        // The try block keeps a missing nested object, such as absent destination or departure
        // info, from crashing the screen; fields not yet reached keep their layout text.
        try {
            if (fromDetail && detailOrderModel != null) {
                orderNameTv.setText(detailOrderModel.getGoodsName());
                orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(detailOrderModel.getTotalPrice()));
                shouNameTv.setText(detailOrderModel.getDestinationInfoVO().getReceiveAddress());
                faNameTv.setText(detailOrderModel.getDepartureInfoVo().getSenderUserAddress());
            } else if (orderInfoBean != null) {
                orderNameTv.setText(orderInfoBean.getGoodsName());
                orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(orderInfoBean.getTotalPrice()));
                shouNameTv.setText(orderInfoBean.getReceiveAddress());
                faNameTv.setText(orderInfoBean.getSenderUserAddress());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lookType == 1) {
            setWhiteTitle("查看回执单");
            botRl.setVisibility(View.GONE);
            picker_view.setVisibility(View.GONE);
            receiptRecycleView.setVisibility(View.VISIBLE);

            // Order type "4" looks receipts up by the model's order id and every other type by the
            // model's own id; the same rule picks the id when uploading.
            String orderId = "";
            if (fromDetail) {
                orderId = detailOrderModel.getId();
                if ("4".equals(orderType)) {
                    orderId = detailOrderModel.getOrderId();
                }
            } else {
                orderId = orderInfoBean.getId();
                if ("4".equals(orderType)) {
                    orderId = orderInfoBean.getOrderId();
                }
            }

            // Only a successful response with at least one picture installs the adapter; otherwise
            // the list stays empty and no message is shown.
            DataManager.getInstance().lookReceipt(orderId, new OnDataListener() {
                @Override
                public void callBack(HttpStatus status) {
                    if (status.success) {
                        ReceiptMoel obj = (ReceiptMoel) status.obj;
                        if (obj != null && obj.getPictureList() != null && obj.getPictureList().size() > 0) {
                            ReceiptAdapter adapter = new ReceiptAdapter(obj.getPictureList(), UploadRecieptActivity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UploadRecieptActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            receiptRecycleView.setLayoutManager(linearLayoutManager);
                            receiptRecycleView.setAdapter(adapter);
                        }
                    }
                }
            });
        } else {
            setWhiteTitle("上传回执单");
            botRl.setVisibility(View.VISIBLE);
            picker_view.setVisibility(View.VISIBLE);
            receiptRecycleView.setVisibility(View.GONE);
        }

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Camera capture takes exactly one image, compressed at quality 60 into the cache
        // directory under a timestamped name; the cache location matters because the upload
        // callback deletes files found there.
        PictureSelectionModel model = PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .renameCompressFile(System.currentTimeMillis() + ".jpg")
                .compressQuality(60)
                .synOrAsy(true)
                .compressSavePath(FileUtils.getCache())
                .minimumCompressSize(1024);

        // The superclass onResult runs first, then the captured media go to handleResult, which is
        // shared with selectPhoto.
        model.forResult(new MyResultCallback() {
            @Override
            public void onResult(List<LocalMedia> selectList) {
                super.onResult(selectList);
                handleResult(selectList);
            }
        });
    }


    private void selectPhoto() {
        // The gallery allows one to three images per pick, matching MAX_PIC_COUNT, the most the
        // upload loop sends per batch; compression settings are the same as for the camera.
        PictureSelectionModel model = PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isCamera(false)
                .isZoomAnim(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .renameCompressFile(System.currentTimeMillis() + ".jpg")
                .compressQuality(60)
                .synOrAsy(true)
                .compressSavePath(FileUtils.getCache())
                .minimumCompressSize(1024);

        model.forResult(new MyResultCallback() {
            @Override
            public void onResult(List<LocalMedia> selectList) {
                super.onResult(selectList);
                handleResult(selectList);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Resumes the action the user chose before the permission prompt, matched by request code.
        if (requestCode == REQUEST_CAMERA_PER) {
            takePhoto();
        } else if (requestCode == REQUEST_FILE_PER) {
            selectPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denial only shows a toast naming the permission to enable in system settings; nothing
        // is retried.
        if (requestCode == REQUEST_CAMERA_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开相机权限");
        } else if (requestCode == REQUEST_FILE_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开读取文件权限");
        }
    }


    private void handleResult(List<LocalMedia> selectList) {
        List<String> fpaths = new ArrayList<>();
        // An empty selection leaves tempList, the picker and the upload loop untouched.
        if (selectList.size() > 0) {
            for (LocalMedia media : selectList) {
                String path = "";
                // The file is chosen per item: a crop that was not compressed uses the crop path,
                // any compressed image uses the compress path since compression comes after
                // cropping, and otherwise the Android Q copy path is used when set, else the
                // original path.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath();
                }
                fpaths.add(path);
            }
        }
        if (fpaths.size() > 0) {
            // tempList is replaced rather than appended, so it describes only this batch; the
            // batch is added to the picker before uploadImg reads the picker's data, so list
            // already includes it.
            tempList.clear();
            for (String impath : fpaths) {
                tempList.add(new ImageBean(impath));
            }

            picker_view.addData(tempList);
            uploadImg();
        }
    }

    @Override
    public void onClick(View v) {
        // A fast second tap is ignored so the receipt is not submitted twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.confirmTv:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                XLog.d(uploadStr.toString());
                // HashMap iteration order is unspecified, so the addresses may be sent in an order
                // that does not follow picker positions.
                Iterator<String> it = uploadStr.keySet().iterator();
                List<String> uploadList = new ArrayList<>();
                while (it.hasNext()) {
                    String key = it.next();
                    uploadList.add(uploadStr.get(key));
                }
                // With no stored address, for example when every upload failed or none has
                // finished yet, nothing is sent.
                if (uploadList.size() <= 0) {
                    toast("请先上传回执单图片");
                    return;
                }
                ReceiptMoel receiptMoel = new ReceiptMoel();
                // Same id rule as in view mode: type "4" sends the model's order id, other types
                // its own id.
                if (fromDetail) {
                    if ("4".equals(orderType)) {
                        receiptMoel.setOrderId(detailOrderModel.getOrderId());// 订单id
                    } else {
                        receiptMoel.setOrderId(detailOrderModel.getId());// 订单id
                    }
                } else {
                    if ("4".equals(orderType)) {
                        receiptMoel.setOrderId(orderInfoBean.getOrderId());
                    } else {
                        receiptMoel.setOrderId(orderInfoBean.getId());
                    }
                }

                receiptMoel.setPictureList(uploadList);
                DataManager.getInstance().uploadReceipt(receiptMoel, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            toast("上传回执单成功");

                            // Each known orderType posts its own refresh message; an unknown type
                            // posts none.
                            if ("1".equals(orderType)) {
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_FA));
                            } else if ("2".equals(orderType)) {
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_SH));
                            } else if ("3".equals(orderType)) {
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_PS));
                            } else if ("4".equals(orderType)) {
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_YS));
                            }

                            // The old detail screen is removed from ActivityManager and a new one
                            // is started once the detail request succeeds; types "1" to "3" use
                            // getOrderDetail with goodsType equal to the type number, and "4" uses
                            // getWayDetail, both with the model's id.
                            if (fromDetail) {
                                //网络请求刷新详情
                                ActivityManager.getInstance().removeActivity(OrderDetailActivity.class);
                                if ("1".equals(orderType) || "2".equals(orderType) || "3".equals(orderType)) {
                                    int goodsType = 0;
                                    if ("1".equals(orderType)) {
                                        goodsType = 1;
                                    } else if ("2".equals(orderType)) {
                                        goodsType = 2;
                                    } else if ("3".equals(orderType)) {
                                        goodsType = 3;
                                    }
                                    DataManager.getInstance().getOrderDetail(detailOrderModel.getId(), goodsType, new OnDataListener() {
                                        @Override
                                        public void callBack(HttpStatus status) {
                                            if (status.success) {
                                                DetailOrderModel detailOrderModel = (DetailOrderModel) status.obj;
                                                if (detailOrderModel != null) {
                                                    Intent intent = new Intent(UploadRecieptActivity.this, OrderDetailActivity.class);
                                                    intent.putExtra("_model", detailOrderModel);
                                                    intent.putExtra("orderType", orderType);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                } else if ("4".equals(orderType)) {
                                    DataManager.getInstance().getWayDetail(detailOrderModel.getId(), new OnDataListener() {
                                        @Override
                                        public void callBack(HttpStatus status) {
                                            if (status.success) {
                                                DetailOrderModel detailOrderModel = (DetailOrderModel) status.obj;
                                                if (detailOrderModel != null) {
                                                    Intent intent = new Intent(UploadRecieptActivity.this, OrderDetailActivity.class);
                                                    intent.putExtra("_model", detailOrderModel);
                                                    intent.putExtra("orderType", orderType);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                            // finish runs right after the detail request is sent, so the new
                            // detail screen is started from a callback that arrives after this
                            // activity has finished.
                            finish();
                        } else {
                            toast(status.msg);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 获取当前适配器数据并上传新增图片
     */

    private void uploadImg() {
        // Without a picker there is no data to read, so no upload starts.
        if (picker_view == null) {
            return;
        }
        list.clear();
        list.addAll(picker_view.getDataList());
        // A new batch resets the loop: imgUris receives the batch in insertion order, uploadUrls
        // is emptied, cutImgCount returns to 0, and the first HANDLER_MSG starts sending.
        if (tempList != null && tempList.size() > 0) {
            XLog.d("pic tempList:" + tempList.size());
            imgUris.clear();
            imgUris.addAll(tempList);
            uploadUrls.clear();
            cutImgCount = 0;
            uploading = true;
            handler.sendEmptyMessage(HANDLER_MSG);
        }
    }

    /**
     * Message codes for the two Handler steps: HANDLER_MSG sends the next image and UPDATE_MSG
     * redraws the picker after a success.
     */
    private final int HANDLER_MSG = 29;
    private final int UPDATE_MSG = 30;
    /**
     * Upper bound on images sent per batch; any batch images beyond this count are left unsent.
     */
    protected int MAX_PIC_COUNT = 3;
    /**
     * LinkedHashSet keeps the batch in the order it was added, so index cutImgCount follows
     * tempList's order.
     */
    public Set<ImageBean> imgUris = new LinkedHashSet<>(6); //需要上传的图片集合
    /**
     * The loop skips any path found here; uploadImg empties it for each batch.
     */
    public Map<String, File> uploadUrls = new HashMap<>(6); //已经上传的图片集合
    /**
     * Number of batch images the loop has already taken, which is also the index of the next one.
     */
    protected int cutImgCount = 0;
    /**
     * True from the start of a batch until the loop finds no image left; clickAddListener refuses
     * new picks meanwhile.
     */
    private boolean uploading = false;
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG) {
                // Uploads run strictly one at a time: the next HANDLER_MSG is sent only from the
                // previous callback, so cutImgCount still holds this image's count when that
                // callback reads it.
                if (cutImgCount < MAX_PIC_COUNT && cutImgCount < imgUris.size()) {
                    final String path = ((ImageBean) imgUris.toArray()[cutImgCount]).getUrl();
                    cutImgCount++;
                    // A path already present in uploadUrls is not sent again, and the loop moves
                    // on after 100 ms.
                    if (uploadUrls.containsKey(path)) {
                        sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        return;
                    }
                    DataManager.getInstance().uploadPic(path, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            // A copy under the cache path is deleted whether the upload
                            // succeeded or failed.
                            if (path.startsWith(FileUtils.getCache())) {
                                FileUtils.deleteFile(path);
                            }
                            if (status.success) {
                                XLog.d("上传图片成功");
                                // Position of this image in list: the batch starts at list.size()
                                // - tempList.size(), and cutImgCount - 1 is its index within the
                                // batch. With one older image and a batch of two, list has 3
                                // entries, so the first upload gives 3 - 2 + 1 - 1 = 1 and the
                                // second 3 - 2 + 2 - 1 = 2.
                                int startIndex = list.size() - tempList.size() + cutImgCount - 1;
                                list.get(startIndex).setUpload(true);
                                handler.sendEmptyMessage(UPDATE_MSG);
                                // The key is the picker position as a string, the same form
                                // shiftKeysAfterDelete adjusts when an image is removed.
                                uploadStr.put(startIndex + "", (String) status.obj);
                            } else {
                                // A failed image keeps no address and is not retried; the loop
                                // continues with the next one.
                                XLog.d("上传图片失败");
                            }

                            // Continues the loop after 100 ms whether this upload succeeded or
                            // failed.
                            handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        }
                    });
                } else {
                    // Reached once cutImgCount equals the batch size or MAX_PIC_COUNT; the loop
                    // stops and picking is allowed again.
                    XLog.d("压缩所有图片完成");
                    uploading = false;
                }


            } else if (msg.what == UPDATE_MSG) {
                // Refreshes list from the picker and passes it back so the image just marked as
                // uploaded is redrawn.
                if (picker_view != null) {
                    list.clear();
                    list.addAll(picker_view.getDataList());
                    picker_view.updateData(list);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // Removes cached and compressed image files on exit; an exception here is only logged,
            // so super.onDestroy still runs.
            FileUtils.deleteAllCacheImage(this);
            FileUtils.deleteAllFileImage(FileUtils.cachePicParent);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("delete cache img exception");
        }
        super.onDestroy();
    }
}
