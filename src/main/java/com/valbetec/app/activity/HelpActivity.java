/*
 * Lets a user write a problem description, attach photos from the camera or gallery, and submit
 * both as help feedback. Picked images are shown in picker_view and uploaded one at a time through
 * a Handler chain: each HANDLER_MSG starts the next upload, and its callback schedules the
 * following step. uploadImg starts a run, or queues a later pick behind the running one. The
 * server result of each successful upload is stored in uploadStr, keyed by the image's position in
 * list. The submit button sends these results together with the description.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.valbetec.app.R;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;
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

public class HelpActivity extends BaseActivity {

    private ImagePickView picker_view;
    private EditText questEt;
    /**
     * Copy of the picker's data, refreshed from picker_view.getDataList() before a run starts and
     * on each UPDATE_MSG; the upload callback indexes into it to mark an image as uploaded.
     */
    List<ImageBean> list;
    /**
     * Holds only the images from the most recent pick. They are queued for upload behind any
     * images still being uploaded.
     */
    List<ImageBean> tempList = new ArrayList<>();//新增加的图片

    /**
     * Server results of successful uploads, keyed by list position as a decimal string such as
     * "4"; submit sends the values and deletion re-keys the entries.
     */
    public Map<String, String> uploadStr = new HashMap<>(6);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

    @Override
    protected void initViews() {
        GlideHelp.clearDiskCache();

        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.helpPhoneLl).setOnClickListener(this);
        findViewById(R.id.tjTv).setOnClickListener(this);

        TextView title = findViewById(R.id.titleTextView);
        title.setText(getResources().getString(R.string.help));
        picker_view = findViewById(R.id.picker_view);
        questEt = findViewById(R.id.questEt);
        //传入本地图片路径
        list = new ArrayList<>();
        Log.e("list", "======" + list.size() + "");
        //设置图片加载控件
        picker_view.setImageLoaderInterface(new Loader());
        // The picker starts empty; images only enter it through handleResult.
        picker_view.setNewData(list);
        picker_view.setShowAnim(true);
        //设置图片选择监听
        picker_view.setPickerListener(new ImagePickListener() {
            @Override
            public void clickAddListener(int remainNum) {

                DialogUtils.showPicSelectorWindow(HelpActivity.this, picker_view, new PicSelectorListener() {
                    @Override
                    public void onTakePic(CustomPopWindow popWindow) {
                        // Without camera permission the request is made instead, and
                        // onPermissionsGranted opens the camera once it is granted, so the user
                        // needs no second tap.
                        if (ActivityCompat.checkSelfPermission(HelpActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onGallery(CustomPopWindow popWindow) {
                        // Same pattern for storage: a granted request ends in selectPhoto via
                        // onPermissionsGranted.
                        if (ActivityCompat.checkSelfPermission(HelpActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
            public void clickPicListener(List<ImagePickBean> paths, int position, int remainNum) {

                XLog.d("position:" + position + "remainNum" + remainNum);
            }

            @Override
            public void clickDeleteListener(int position, int remainNum) {
                XLog.d("delOnClickListenerremainNum" + remainNum);

                // 删除该位置已上传图片的记录
                // The entry whose key equals the deleted position is dropped, and the keys after it
                // move down by one.
                ImagePickView.shiftKeysAfterDelete(uploadStr, position);
            }
        });
        picker_view.show();
    }

    /**
     * 调用相机拍照
     */
    private void takePhoto() {
        // Opens the camera for a single image, compressed at quality 60 into FileUtils.getCache();
        // the upload callback relies on that folder prefix to delete the compressed copy
        // afterwards.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))// 设置拍照时loading的颜色
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)// 是否压缩
                .compressFocusAlpha(false)// 压缩是否禁用开启透明度通道
                .renameCompressFile(System.currentTimeMillis() + ".jpg")// 压缩文件重命名
                .compressQuality(60)// 压缩质量 10-100
                .synOrAsy(true)//同步异步
                .compressSavePath(FileUtils.getCache())
                .minimumCompressSize(1024)
                .forResult(new MyResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }

    private void selectPhoto() {
        // Same settings as takePhoto, but picks from the gallery with the camera tile hidden,
        // allowing up to 4 images per pick in a 4-column grid.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))// 设置拍照时loading的颜色
                .maxSelectNum(4)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)// 当未选择图片时，按确定是否可以关闭页面
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isCamera(false)
                .isZoomAnim(true)
                .isCompress(true)// 是否压缩
                .compressFocusAlpha(false)// 压缩是否禁用开启透明度通道
                .renameCompressFile(System.currentTimeMillis() + ".jpg")// 压缩文件重命名
                .compressQuality(60)// 压缩质量 10-100
                .synOrAsy(true)//同步异步
                .compressSavePath(FileUtils.getCache())
                .minimumCompressSize(1024)
                .forResult(new MyResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Resumes whichever action triggered the permission request.
        if (requestCode == REQUEST_CAMERA_PER) {
            takePhoto();
        } else if (requestCode == REQUEST_FILE_PER) {
            selectPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_CAMERA_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开相机权限");
        } else if (requestCode == REQUEST_FILE_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开读取文件权限");

        }
    }

    //解析选择回来的内容
    private void handleResult(List<LocalMedia> result) {
        // Chooses one path per returned item: the crop path when cropped but not compressed, the
        // compressed path when compressed, and otherwise the Android Q copy path if it is
        // non-empty, else the plain path.
        List<String> selects = new ArrayList<>();
        if (result.size() > 0) {
            for (LocalMedia media : result) {
                String path;
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath();
                }
                selects.add(path);
            }
        }
        //遍历集合数据
        if (selects.size() > 0) {
            tempList.clear();
            for (String select : selects) {
                ImageBean imageBean = new ImageBean(select);
                tempList.add(imageBean);
            }
            // The new images are appended to the picker before uploadImg copies the picker data
            // into list, so they sit at the end of list, which the index formula in the upload
            // callback depends on.
            picker_view.addData(tempList);
            uploadImg();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils judges too close to the previous one; this applies to every
        // button here.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.helpPhoneLl:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; an exception, such as having no dialer app, is printed and ignored.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tjTv:
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // An empty description blocks submission; images are optional, so uploadStr may be
                // empty.
                String desc = questEt.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    toast("请输入问题描述");
                    return;
                }


                XLog.d(uploadStr.toString());

                // Only images whose upload succeeded and that were not deleted are sent, in the
                // HashMap's iteration order, which is not tied to the numeric keys; uploads still
                // running are not waited for.
                Iterator<String> iterator = uploadStr.keySet().iterator();

                List<String> uploadUrl = new ArrayList<>();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    String url = uploadStr.get(next);
                    uploadUrl.add(url);
                }

                // On success the screen closes; on failure the server message is shown and the
                // input stays.
                DataManager.getInstance().helpAndConnect(uploadUrl, desc, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus httpStatus) {
                        if (httpStatus.success) {
                            toast("谢谢您的反馈，我们将尽快处理");
                            finish();
                        } else {
                            toast(httpStatus.msg);
                        }
                    }
                });
                break;

        }
    }

    private String phone = "02000000000";

    /**
     * Images of the current upload run, in insertion order; the handler reads the element at
     * position cutImgCount, so this order must match the order the images were appended to list.
     */
    public Set<ImageBean> imgUris = new LinkedHashSet<>(6);
    /**
     * Upper bound on images taken in one run, queued picks included.
     */
    protected int MAX_PIC_COUNT = 6;

    private void uploadImg() {

        if (picker_view == null)
            return;
        // Refreshes list so that its size matches the picker when the upload callback computes
        // positions.
        list.clear();
        list.addAll(picker_view.getDataList());

        if (tempList != null) {
            if (tempList.size() > 0) {

                XLog.d("pic tempList:" + tempList.size());
                // A pick made while uploads are running is queued behind them. Otherwise the set
                // and the counter restart, so only the newly added images are uploaded.
                if (uploading) {
                    imgUris.addAll(tempList);
                    return;
                }
                imgUris.clear();
                imgUris.addAll(tempList);
                uploadUrls.clear();
                cutImgCount = 0;
                uploading = true;

                handler.sendEmptyMessage(HANDLER_MSG);
            }
        }
    }

    /**
     * HANDLER_MSG advances the upload chain by one image, and UPDATE_MSG redraws the picker.
     */
    private final int HANDLER_MSG = 29;
    private final int UPDATE_MSG = 30;

    /**
     * Count of imgUris entries taken in this run; while an upload is running it equals that
     * image's 1-based position in imgUris.
     */
    protected int cutImgCount = 0;

    /**
     * True from the start of a run until the chain finds no image left; while true, new picks are
     * queued rather than starting a new run.
     */
    private boolean uploading = false;

    /**
     * Checked by the chain so that a path already present is skipped; it is cleared when a new run
     * starts.
     */
    public Map<String, File> uploadUrls = new HashMap<>(6);

    /**
     * Created in a field initializer, so it binds to the looper of the thread constructing the
     * activity, and upload callbacks post back through it. Because each step is posted only from
     * the previous upload's callback, at most one upload runs at a time.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == HANDLER_MSG) {
                // The chain, queued picks included, stops after six uploads or at the end of the
                // set, whichever comes first.
                if (cutImgCount < MAX_PIC_COUNT && cutImgCount < imgUris.size()) {

                    // toArray copies the set on every step; at this point cutImgCount still holds
                    // the 0-based position.
                    String path = ((ImageBean) (imgUris.toArray())[cutImgCount]).getUrl();

                    // Incremented before the upload starts, so the callback sees the 1-based count
                    // that the index formula expects.
                    cutImgCount++;

                    // A skipped path still consumes a slot of the count and moves on after 100 ms.
                    if (uploadUrls.containsKey(path)) {
                        sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        return;
                    }

                    DataManager.getInstance().uploadPic(path, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus httpStatus) {
                            // A compressed copy in the cache folder is removed after every
                            // attempt, whether the upload succeeded or failed.
                            if (path.startsWith(FileUtils.getCache())) {
                                FileUtils.deleteFile(path);
                            }
                            if (httpStatus.success) {

                                XLog.d("上传图片成功");

                                // This is the image's position in list, where the imgUris images
                                // come last. With 5 images of which the last 2 are in imgUris, the
                                // second upload (cutImgCount 2) gives 5 - 2 + 2 - 1 = 4, the last
                                // item.
                                int index = list.size() - imgUris.size() + cutImgCount - 1;
                                list.get(index).setUpload(true);
                                // Redraws the picker so the uploaded mark becomes visible.
                                handler.sendEmptyMessage(UPDATE_MSG);

                                // Keyed by the same list position that was marked, so deleting
                                // that picker item can find and shift this entry.
                                uploadStr.put(index + "", (String) httpStatus.obj);

                            } else {
                                XLog.d("上传图片失败");
                            }
                            // The next step runs 100 ms later after either outcome, so a failed
                            // image is not retried and its position gets no entry in uploadStr.
                            handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        }
                    });

                } else {
                    // Ends the run; the next pick starts a fresh one with the counter reset.
                    uploading = false;
                    XLog.d("压缩所有图片完成");
                }
            } else if (msg.what == UPDATE_MSG) {
                // Re-reads the picker data so the upload flags set in list are shown.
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
            // Deletes the cached image copies on exit; any failure is only logged, and
            // super.onDestroy still runs.
            FileUtils.deleteAllCacheImage(HelpActivity.this);
            FileUtils.deleteAllFileImage(FileUtils.cachePicParent);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("delete cache img exception");
        }

        super.onDestroy();
    }

}
