/*
 * Shows a form for publishing a new company entry or editing an existing one, with text fields, a
 * province/city/district picker and an image picker. initViews reads the intent to pick the mode
 * and, when a model is passed, pre-fills the form and its remote picture URLs. Images picked from
 * the camera or gallery go through handleResult and uploadImg into a Handler loop that uploads one
 * file at a time and stores each returned URL in uploadStr under the picker position. On submit,
 * onClick checks login and each field, then sends a create or edit request built from the fields
 * and the values of uploadStr.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.valbetec.app.R;
import com.valbetec.app.bean.AreaBean;
import com.valbetec.app.bean.GeneralCompanyCreateReq;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.dialog.PublishSucDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.GeneralCompanyModel;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 发布企业
 */
public class RzPageActivity extends BaseActivity {

    /**
     * Mirror of the picker's data list, refreshed from picTickerView before an upload batch and on
     * every UPDATE_MSG; upload callbacks index into it to flag an image as uploaded.
     */
    List<ImageBean> list;
    private EditText adressEt;
    private EditText areaEt;
    private EditText companyNameEt;
    private EditText concatNameET;
    private EditText concatPhoneEt;
    private EditText mainBusinessEt;
    private EditText telephoneEt;
    private TextView maPublishTv;
    /**
     * District code from the region picker or from the edited model's area; submit refuses to
     * proceed while it is empty.
     */
    private String zoneCode;

    //===================================================================
    //选择图片控件

    private ImagePickView picPickerView;
    /**
     * Holds only the latest batch of images added to the picker, either the pre-filled remote
     * pictures or the newest camera/gallery selection; its size is used to find where that batch
     * starts in list.
     */
    List<ImageBean> tempList = new ArrayList<>();
    /**
     * Maps a picker position, as a decimal string, to the remote URL for that picture; filled by
     * pre-fill and by successful uploads, shifted on delete, and its values become the picture
     * list sent on submit.
     */
    public Map<String, String> uploadStr = new HashMap<>(3);

    //===================================================================

    private GeneralCompanyModel companyModel;//编辑过来

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rz_page);
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // The default 0 is what enables reading "_model"; only an explicit -1 leaves the screen in
        // publish mode, any other value makes the submit button send an edit request.
        generalId = intent.getIntExtra("_index", 0);//判断创建还是编辑
        if (generalId==0) {
            companyModel = (GeneralCompanyModel) getIntent().getSerializableExtra("_model");
        }
        XLog.d("generalId:" + generalId);
        GlideHelp.clearDiskCache();

        maPublishTv = findViewById(R.id.maPublishTv);
        maPublishTv.setOnClickListener(this);
        // generalId still holds the raw "_index" extra here, so the button reads as edit for every
        // value except -1.
        if (generalId != -1) {
            maPublishTv.setText("确认编辑");
        } else {
            maPublishTv.setText("立即发布");
        }

        View backRelativeLayout = findViewById(R.id.backRelativeLayout);
        backRelativeLayout.setOnClickListener(this);
        adressEt = findViewById(R.id.adressEt);
        areaEt = findViewById(R.id.areaEt);
        areaEt.setOnClickListener(this);
        companyNameEt = findViewById(R.id.companyNameEt);
        concatNameET = findViewById(R.id.concatNameET);
        picPickerView = findViewById(R.id.picPickerView);
        concatPhoneEt = findViewById(R.id.concatPhoneEt);
        mainBusinessEt = findViewById(R.id.mainBusinessEt);
        telephoneEt = findViewById(R.id.telephoneEt);

        list = new ArrayList<>();
        Log.e("list", "======" + list.size());
        picPickerView.setImageLoaderInterface(new Loader());//图片加载方式
        picPickerView.setNewData(list);
        picPickerView.setShowAnim(true);//设置显示删除图标动画
        picPickerView.setPickerListener(new ImagePickListener() {


            @Override
            public void clickAddListener(int nowCanSelectNum) {//点击添加按钮回调
                // Adding is blocked while the upload loop runs, because the loop indexes list and
                // tempList by the batch it started with and a new selection would replace tempList
                // mid-batch.
                if (uploading) {
                    toast("图片上传中，请稍候");
                    return;
                }
                DialogUtils.showPicSelectorWindow(RzPageActivity.this, picPickerView, new PicSelectorListener() {
                    @Override
                    public void onTakePic(CustomPopWindow popWindow) {
                        // Without the runtime permission the request goes out first, and
                        // onPermissionsGranted opens the camera once it is granted; the same
                        // pattern applies to the gallery below.
                        if (ActivityCompat.checkSelfPermission(RzPageActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onGallery(CustomPopWindow popWindow) {
                        if (ActivityCompat.checkSelfPermission(RzPageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
            public void clickPicListener(List<ImagePickBean> data, int position, int nowCanSelectNum) {//点击图片回调
                XLog.d("position:" + position + "remainNum" + nowCanSelectNum);
            }


            @Override
            public void clickDeleteListener(int position, int nowCanSelectNum) {
                XLog.d("delOnClickListener" + "remainNum" + nowCanSelectNum);
                // The entry for the deleted position is removed from uploadStr, and later keys
                // move down by one to follow the picker order.
                ImagePickView.shiftKeysAfterDelete(uploadStr, position);
            }
        });
        picPickerView.show();


        // Pre-fill happens only when a model arrived, which only happens when "_index" was 0;
        // generalId is then replaced with the model's own company id, so a later submit edits that
        // company.
        if (generalId != -1 && companyModel != null) {//编辑
            generalId = companyModel.getGeneralCompanyId();
            //=================================================
            //设置数据
            companyNameEt.setText(companyModel.getCompanyName());
            concatNameET.setText(companyModel.getConcatName());

            AreaBean areaVO = companyModel.getAreaVO();
            zoneCode = areaVO.areaCode;
            // The same "province/city/district" text format is written by the region picker
            // callback in onClick.
            areaEt.setText(areaVO.provinceName + "/" + areaVO.cityName + "/" + areaVO.areaName);

            adressEt.setText(companyModel.getAddress());
            telephoneEt.setText(companyModel.getTelephone());
            concatPhoneEt.setText(companyModel.getConcatPhone());
            mainBusinessEt.setText(companyModel.getMainBusiness());



            // Pre-filled pictures are marked with the true flag and their URLs stored under keys
            // "0", "1", ... so they count as already uploaded and are sent again on submit without
            // re-uploading.
            List<String> pictureUrlList = companyModel.getPictureUrlList();
            if (pictureUrlList != null && pictureUrlList.size() > 0) {
                XLog.d(pictureUrlList.toString());
                tempList.clear();
                for (int i = 0; i < pictureUrlList.size(); i++) {
                    tempList.add(new ImageBean(true, pictureUrlList.get(i)));
                    uploadStr.put("" + i, pictureUrlList.get(i));
                }
                picPickerView.addData(tempList);//显示
            }
        }
    }


    //=====================================
    //拍照

    private void takePhoto() {
        // Opens the camera for a single shot; the result is compressed at quality 60 into the
        // FileUtils cache folder under a millisecond-timestamp name, except images under 1024 KB
        // which stay uncompressed, and is handed to handleResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(true)
                .setRequestedOrientation(-1)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .renameCompressFile(System.currentTimeMillis() + ".jpg")
                .compressQuality(60)
                .synOrAsy(true) //同步还是异步
                .compressSavePath(FileUtils.getCache())  //指定缓存的文件夹
                .minimumCompressSize(1024) //小于多少kb的图片不压缩
                .forResult(new MyResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });

    }

    //选择图片
    private void selectPhoto() {
        // Same compression settings as takePhoto, but from the gallery with up to 3 images in a
        // 4-column grid and no camera tile.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(-1)
                .isCamera(false)
                .isZoomAnim(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .renameCompressFile(System.currentTimeMillis() + ".jpg")
                .compressQuality(60)
                .synOrAsy(true) //同步还是异步
                .compressSavePath(FileUtils.getCache())  //指定缓存的文件夹
                .minimumCompressSize(1024) //小于多少kb的图片不压缩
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
        // Resumes the action that triggered the permission request, chosen by the request code
        // passed to requestCameraPermission or requestFilePermission.
        if (requestCode == REQUEST_CAMERA_PER) {
            takePhoto();
        } else if (requestCode == REQUEST_FILE_PER) {
            selectPhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        super.onPermissionsDenied(requestCode, list);
        if (requestCode == REQUEST_CAMERA_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开相机权限");
        } else if (requestCode == REQUEST_FILE_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开读取文件权限");
        }
    }


    /**
     * Turns picker results into local file paths, shows them in the picker and starts the upload
     * loop; an empty result, allowed by isReturnEmpty(true), changes nothing.
     */
    private void handleResult(List<LocalMedia> result) {
        List<String> mSelectUriList = new ArrayList<>();
        if (result.size() > 0) {
            for (LocalMedia media : result) {
                // Path choice: a cropped but uncompressed image uses the crop path, any compressed
                // image uses the compress path, otherwise the Android Q copy path if non-empty,
                // else the plain path.
                String availablePath = media.isCut() && !media.isCompressed() ?
                        // 裁剪过
                        media.getCutPath() :
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        (media.isCompressed() || (media.isCut() && media.isCompressed())) ?
                                media.getCompressPath() :
                                // 原图
                                !TextUtils.isEmpty(media.getAndroidQToPath()) ?
                                        // Android Q特有path
                                        media.getAndroidQToPath() : media.getPath();
                mSelectUriList.add(availablePath);
            }
        }
        if (mSelectUriList != null && mSelectUriList.size() > 0) {
            tempList.clear();
            for (String uri : mSelectUriList) {
                tempList.add(new ImageBean(uri));
            }
            picPickerView.addData(tempList);
            // The new images are in the picker before uploadImg runs, so uploadImg's copy of the
            // picker data already ends with this batch.
            uploadImg();
        }
    }


    //=========================================
    //上传图片
    private final int HANDLER_MSG = 31;
    private final int UPDATE_MSG = 32;
    protected int MAX_PIC_COUNT = 3;
    /**
     * Upload queue for the current batch, copied from tempList; the linked set keeps the selection
     * order so index cutImgCount matches the batch position.
     */
    public Set<ImageBean> imgUris = new LinkedHashSet<>(3);
    /**
     * Cleared at each batch start and checked before each upload; a URL found here is skipped.
     */
    public Map<String, File> uploadUrls = new HashMap<>(3);
    /**
     * Index of the next image in imgUris to process, which equals the count already dispatched in
     * this batch.
     */
    protected int cutImgCount = 0;
    /**
     * True from uploadImg until the loop finds no image left; it gates the add button.
     */
    private boolean uploading = false;
    /**
     * -1 means publish; initViews overwrites it from the intent and, when editing with a model,
     * with the model's company id.
     */
    private int generalId = -1;

    /**
     * Created on the main thread, so the loop, list updates and picker redraws all run there;
     * HANDLER_MSG uploads the next image and UPDATE_MSG refreshes the picker.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG) {
                // Stops after MAX_PIC_COUNT images or at the end of the batch, whichever comes
                // first; with 2 queued images the third message takes the else branch and ends the
                // loop.
                if (cutImgCount < MAX_PIC_COUNT && cutImgCount < imgUris.size()) {
                    // cutImgCount is incremented before the asynchronous upload, and the next
                    // HANDLER_MSG is only sent from the callback, so the callback still sees this
                    // image's count.
                    String url = ((ImageBean) imgUris.toArray()[cutImgCount]).getUrl();//发布的图片
                    cutImgCount++;
                    if (uploadUrls.containsKey(url)) {
                        handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                    } else {
                        DataManager.getInstance().uploadPic(url, new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus data) {
                                // A compressed copy in the cache folder is deleted after the
                                // attempt.
                                if (url.startsWith(FileUtils.getCache())) {
                                    FileUtils.deleteFile(url);
                                }
                                // Position of this image in list: the batch occupies the last
                                // tempList.size() entries. Example: picker had 1 image, 2 new were
                                // picked, so list size is 3; the first upload has cutImgCount 1,
                                // giving 3 - 2 + 1 - 1 = 1, the second gives 2.
                                if (data.success) {
                                    XLog.d("上传图片成功");

                                    //当前上传图片在 list 中的位置
                                    int temp = list.size() - tempList.size() + cutImgCount - 1;
                                    list.get(temp).setUpload(true);
                                    handler.sendEmptyMessage(UPDATE_MSG);
                                    // The returned remote URL is stored under the same picker
                                    // position, which is what submit later sends.
                                    uploadStr.put("" + temp, (String) data.obj);
                                } else {
                                    XLog.d("上传图片失败");
                                }
                                // The loop continues after a failure too, so a failed image is
                                // left without a uploadStr entry and is not retried in this batch.
                                handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                            }
                        });
                    }
                } else {
                    // Reached when the batch is exhausted or the cap is hit; re-enables adding
                    // images.
                    XLog.d("压缩所有图片完成");
                    uploading = false;
                }
            } else if (msg.what == UPDATE_MSG) {
                // Re-reads the picker data so the upload flag set on list items is redrawn.
                if (picPickerView != null) {
                    list.clear();
                    list.addAll(picPickerView.getDataList());
                    picPickerView.updateData(list);
                }
            }
        }
    };


    /**
     * Starts a batch for the images in tempList; does nothing when tempList is empty.
     */
    private void uploadImg() {
        if (picPickerView != null) {

            list.clear();
            list.addAll(picPickerView.getDataList());
            if (tempList != null && tempList.size() > 0) {
                XLog.d("pic tempList:" + tempList.size());

                // Resets the queue, the skip map and the counter together so the new batch starts
                // at index 0.
                imgUris.clear();
                imgUris.addAll(tempList);
                uploadUrls.clear();
                cutImgCount = 0;
                uploading = true;
                handler.sendEmptyMessage(HANDLER_MSG);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A second tap within ClickUtils' window is ignored for all buttons here, which keeps
        // publish from sending duplicate requests.
        if (ClickUtils.isFastDoubleClick()) {//防止重复点击
            return;
        }

        switch (v.getId()) {
            case R.id.backRelativeLayout:
                finish();
                break;
            case R.id.areaEt:
                // The picker may return without a district; that case is rejected so zoneCode
                // always holds a district-level code.
                XLog.d("click areaEt");
                //省市区选择器
                ProvinceCtrl.getInstance().initCustomOptionPicker(true, false, getActivity(), new OnPositionSelectListener() {
                    @Override
                    public void onPosotionSelect(String provinceName, String provinceCode, String cityName, String cityCode, String areaName, String areaCode) {
                        if (TextUtils.isEmpty(areaCode)) {
                            toast("请选择具体的区");
                            return;
                        }
                        zoneCode = areaCode;//区域编码
                        areaEt.setText(provinceName + "/" + cityName + "/" + areaName);
                    }
                });
                break;
            case R.id.maPublishTv:
                // Unauthenticated users are sent to WxLoginActivity and the form stays as it is.
                if (!LoginCtrl.getInstance().isLogin()) {
                    toast("请先登录");
                    startActivity(WxLoginActivity.class);
                    return;
                }

                String adress = adressEt.getText().toString();
                String companyName = companyNameEt.getText().toString();
                String concatName = concatNameET.getText().toString();
                String concatPhone = concatPhoneEt.getText().toString();
                String mainBusiness = mainBusinessEt.getText().toString();
                String telephone = telephoneEt.getText().toString();

                // Built from whatever URLs uploadStr holds at this moment, so pictures still
                // uploading or that failed are not included; an empty list is accepted.
                ArrayList<String> pictureUrlList = new ArrayList<>(uploadStr.values());//企业图片
                XLog.d("click pictureUrlList:" + pictureUrlList.toString());
                // Fields are checked in this order and only the first empty one is reported;
                // pictures are not required.
                if (TextUtils.isEmpty(concatName)) {
                    toast("联系人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(companyName)) {
                    toast("公司名称不能为空");
                    return;
                }

                if (TextUtils.isEmpty(zoneCode)) {
                    toast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(adress)) {
                    toast("地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(telephone)) {
                    toast("电话不能为空");
                    return;
                }

                if (TextUtils.isEmpty(concatPhone)) {
                    toast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mainBusiness)) {
                    toast("主营业务不能为空");
                    return;
                }


                // A new entry shows the success dialog and keeps this screen open.
                if (generalId == -1) {//发布
                    GeneralCompanyCreateReq req = new GeneralCompanyCreateReq(adress, zoneCode, companyName, concatName, concatPhone, mainBusiness, pictureUrlList, telephone);
                    DataManager.getInstance().publishCompany(req, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                PublishSucDialog dialog = new PublishSucDialog(getActivity());
                                dialog.show();
                            } else {
                                toast(status.msg);
                            }

                        }
                    });
                } else {//编辑

                    GeneralCompanyCreateReq req = new GeneralCompanyCreateReq(adress, zoneCode, companyName, concatName, concatPhone, mainBusiness, pictureUrlList, telephone, generalId);
                    DataManager.getInstance().editCompany(req, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                // An edit posts UPDATE_LIST on the default EventBus so subscribers
                                // can reload, then closes the screen.
                                EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_LIST));
                                finish();
                            } else {
                                toast(status.msg);
                            }
                        }
                    });

                }


                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        // Cleanup failures are only logged so super.onDestroy still runs.
        try {
            FileUtils.deleteAllCacheImage(getActivity());
            FileUtils.deleteAllFileImage(FileUtils.cachePicParent);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("delete cache img exception");
        }
        super.onDestroy();
    }
}
