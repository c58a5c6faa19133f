/*
 * Shows and edits the user's profile. On start it loads the profile from DataManager into the text
 * fields, the province/city/district label and the image picker, where any existing avatar is
 * added. A picture from the camera or gallery (once the matching permission is granted) passes
 * through handleResult into the picker and into tempList. uploadImg then starts a Handler loop
 * that uploads that batch one file at a time and stores each returned server string in uploadStr,
 * keyed by picker position. Submitting builds a UserInfoModel from the fields, the stored area
 * codes and one value from uploadStr; on success it posts an UPDATE_ICON event and closes.
 */
package com.valbetec.app.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArraySet;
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
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.OnPositionSelectListener;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.login.ProvinceCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.UserInfoModel;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity {
    private EditText nameEditText, phoneEditText, idcardEditText, comnameEditText, posEditText, adressEditText;
    private TextView areaTextView;
    /**
     * Codes of the chosen area. An empty string means that level is not set, and all three stay
     * null until the profile load or the area picker fills them.
     */
    private String proCode, cityCode, zoneCode;
    private ImagePickView iconPickerView;
    /**
     * Snapshot of the picker's data, taken in uploadImg. Upload callbacks index into it to mark an
     * image as uploaded, and the UPDATE_MSG branch pushes it back into the picker.
     */
    List<ImageBean> list;
    /**
     * Holds only the latest addition: the avatar on load, or the newly picked image. Its size is
     * used to find where that batch starts inside list.
     */
    List<ImageBean> tempList = new ArrayList<>();
    /**
     * Maps a picker position, written as a decimal string, to the image value for that position.
     * That is either the server's reply to an upload or the profile avatar under "0". Deleting a
     * picture removes its key, but the other keys are not renumbered.
     */
    public Map<String, String> uploadStr = new HashMap<>(6);
    private UserInfoModel model;

    /**
     * HANDLER_MSG advances the upload loop, and UPDATE_MSG refreshes the picker from list.
     */
    private final int HANDLER_MSG = 29;
    private final int UPDATE_MSG = 30;
    protected int MAX_PIC_COUNT = 6;
    /**
     * The batch being uploaded, copied from tempList. The loop reads it by index through toArray,
     * so the order follows the set's own iteration order rather than the order of tempList.
     */
    public Set<ImageBean> imgUris = new ArraySet<>(MAX_PIC_COUNT);
    public Map<String, File> uploadUrls = new HashMap<>(MAX_PIC_COUNT);
    /**
     * Counts how many entries of imgUris the loop has started. uploadImg resets it to 0 before
     * each batch.
     */
    protected int cutImgCount = 0;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Each upload callback queues the next HANDLER_MSG 100 ms later, so uploads run
     * strictly one after another.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG) {
                // The loop stops at whichever comes first: the cap of 6 or the batch size. With
                // one picked image, the first pass uploads entry 0; the next pass sees cutImgCount
                // 1 and only logs completion.
                if (cutImgCount < MAX_PIC_COUNT && cutImgCount < imgUris.size()) {
                    final String path = imgUris.toArray(new ImageBean[0])[cutImgCount].getUrl();
                    // The count goes up before the upload starts, so inside the callback
                    // cutImgCount already includes the current image.
                    cutImgCount++;
                    // A path already present in uploadUrls is not uploaded again; the loop just
                    // moves on after the same 100 ms delay.
                    if (uploadUrls.containsKey(path)) {
                        handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        return;
                    }
                    DataManager.getInstance().uploadPic(path, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            // A copy in the app's cache folder is removed whether or not the
                            // upload succeeded, so a failed image is not retried from disk.
                            if (path.startsWith(FileUtils.getCache())) {
                                FileUtils.deleteFile(path);
                            }
                            if (status.success) {
                                XLog.d("上传图片成功");
                                // The batch sits at the end of list, so it starts at list.size() -
                                // tempList.size(), and the current image is cutImgCount - 1 places
                                // further on. For example, an avatar plus one new picture gives 2
                                // - 1 + 1 - 1 = 1.
                                int index=list.size()-tempList.size()+cutImgCount-1;
                                list.get(index).setUpload(true);
                                handler.sendEmptyMessage(UPDATE_MSG);
                                // The server's value is stored under the same position string,
                                // which is where submit later reads it.
                                uploadStr.put(index+"", (String)status.obj);
                            } else {
                                XLog.d("上传图片失败");
                            }
                            // Queued whether or not the upload succeeded, so one failure does not
                            // stop the rest of the batch.
                            handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        }
                    });
                } else {
                    XLog.d("压缩所有图片完成");
                }
            } else if (msg.what == UPDATE_MSG) {
                if (iconPickerView != null) {
                    iconPickerView.updateData(list);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.backRelativeLayout).setOnClickListener(this);
        findViewById(R.id.restoreTv).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setText(getResources().getString(R.string.grzl));
        nameEditText = findViewById(R.id.nameEditText);
        phoneEditText = findViewById(R.id.phoneEditText);
        idcardEditText = findViewById(R.id.idcardEditText);
        comnameEditText = findViewById(R.id.comnameEditText);
        posEditText = findViewById(R.id.posEditText);
        adressEditText = findViewById(R.id.adressEditText);
        areaTextView = findViewById(R.id.areaTextView);
        areaTextView.setOnClickListener(this);

        GlideHelp.clearDiskCache();
        iconPickerView = findViewById(R.id.iconPickerView);
        // The picker starts with an empty list. The avatar is added later by the asynchronous
        // profile callback.
        list = new ArrayList<>();
        Log.e("list", "======" + list.size());
        iconPickerView.setImageLoaderInterface(new Loader());
        iconPickerView.setNewData(list);
        //启动添加动画
        iconPickerView.setShowAnim(true);
        //设置点击监听器
        iconPickerView.setPickerListener(new ImagePickListener() {
            @Override
            public void clickAddListener(int remainNum) {
                //返回添加监听器
                DialogUtils.showPicSelectorWindow(UserInfoActivity.this, iconPickerView, new PicSelectorListener() {
                    @Override
                    public void onTakePic(CustomPopWindow popWindow) {
                        // The camera needs a runtime permission. Without it a request is made, and
                        // onPermissionsGranted later calls takePhoto for REQUEST_CAMERA_PER.
                        if (ActivityCompat.checkSelfPermission(UserInfoActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermission();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void onGallery(CustomPopWindow popWindow) {
                        // The same pattern for the gallery: missing read permission triggers a
                        // request, and REQUEST_FILE_PER later resumes selectPhoto.
                        if (ActivityCompat.checkSelfPermission(UserInfoActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
            public void clickPicListener(List<ImagePickBean> imglist, int position, int remainNum) {
                //返回选择监听器
                XLog.d("position:" + position + "remainNum" + remainNum);
            }

            @Override
            public void clickDeleteListener(int position, int remainNum) {
                //返回删除监听器
                XLog.d("delOnClickListenerremainNum" + remainNum);
                // Removes the entry whose key equals the deleted position. Entries for later
                // positions keep their old keys.
                Iterator<String> its = uploadStr.keySet().iterator();
                String key=position+"";
                while (its.hasNext()) {// hasNext()判断是否有下一个
                    if (key.equals(its.next())) {
                        its.remove(); // 删除元素
                    }

                }
            }
        });
        iconPickerView.show();
        // The profile loads asynchronously. Fields stay empty until this callback runs, and a
        // failure only shows the server's message.
        DataManager.getInstance().getUserInfo(new OnDataListener() {
            @Override
            public void callBack(HttpStatus status) {
                if (status.success) {
                    model = (UserInfoModel) status.obj;
                    if (model != null) {
                        nameEditText.setText(model.getRealName());
                        phoneEditText.setText(model.getPhone());
                        idcardEditText.setText(model.getIdCardNo());
                        comnameEditText.setText(model.getCompanyName());
                        posEditText.setText(model.getPosition());
                        adressEditText.setText(model.getAddress());
                        // The label and codes come from the deepest level that has a name. A
                        // district sets all three codes; a city sets the district code to ""; a
                        // province alone also clears the city code. If all three names are empty,
                        // the codes keep whatever they held before.
                        if (!TextUtils.isEmpty(model.getAreaVO().areaName)) {//区
                            areaTextView.setText(model.getAreaVO().provinceName + "/" +
                                    model.getAreaVO().cityName + "/" + model.getAreaVO().areaName);
                            zoneCode = model.getAreaVO().areaCode;
                            cityCode = model.getAreaVO().cityCode;
                            proCode = model.getAreaVO().provinceCode;
                        } else if (!TextUtils.isEmpty(model.getAreaVO().cityName)) {//市
                            areaTextView.setText(model.getAreaVO().provinceName + "/" +
                                    model.getAreaVO().cityName);
                            zoneCode = "";
                            cityCode = model.getAreaVO().cityCode;
                            proCode = model.getAreaVO().provinceCode;
                        } else if (!TextUtils.isEmpty(model.getAreaVO().provinceName)) {//省
                            areaTextView.setText(model.getAreaVO().provinceName);
                            zoneCode = "";
                            cityCode = "";
                            proCode = model.getAreaVO().provinceCode;
                        }

                        //显示头像
                        if (!TextUtils.isEmpty(model.getAvatar())) {
                            // The avatar becomes the current batch and is put straight under key
                            // "0". Submitting without a new picture therefore sends the current
                            // avatar value; uploadImg is not called for it.
                            tempList.clear();
                            tempList.add(new ImageBean(true, model.getAvatar()));
                            uploadStr.put("0", model.getAvatar());
                            iconPickerView.addData(tempList);
                        }
                    }
                } else {
                    toast(status.msg);
                }
            }
        });
    }

    private void takePhoto() {
        // Opens the camera for exactly one photo. Compressed copies are saved at quality 60 under
        // FileUtils.getCache(), the same prefix the upload callback checks before deleting a file.
        // The file name uses the time at which this chain is built.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(
                        PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)                // 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)       // 选择数到了时，是否开启遮罩效果
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))       // 设置相机拍照时保存效果颜色
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//横竖屏，SCREEN_ORIENTATION_PORTRAIT竖屏
                .isCamera(true).isZoomAnim(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .renameCompressFile(System.currentTimeMillis() + ".jpg")
                .compressQuality(60)
                .synOrAsy(true)
                .compressSavePath(FileUtils.getCache())
                .minimumCompressSize(1024)//小于1024kb的图片不压缩
                .forResult(new MyResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }

    private void selectPhoto() {
        // Uses the same settings as takePhoto, except that it picks one image from the gallery in
        // a 4-column grid with no camera entry.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(
                        PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)                // 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)       // 选择数到了时，是否开启遮罩效果
                .setCaptureLoadingColor(ContextCompat.getColor(this, R.color.home_blue))       // 设置相机拍照时保存效果颜色
                .maxSelectNum(1).minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//横竖屏，SCREEN_ORIENTATION_PORTRAIT竖屏
                .isCamera(false).isZoomAnim(true)
                .isCompress(true)
                .compressFocusAlpha(false)
                .renameCompressFile(System.currentTimeMillis() + ".jpg")
                .compressQuality(60)
                .synOrAsy(true)
                .compressSavePath(FileUtils.getCache())
                .minimumCompressSize(1024)//小于1024kb的图片不压缩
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
        // Runs the action that was waiting on the permission request with this code.
        if (requestCode == REQUEST_CAMERA_PER) {
            //授权了，回调执行拍照
            takePhoto();
        } else if (requestCode == REQUEST_FILE_PER) {
            //授权了，回调执行选择照片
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

    private void handleResult(List<LocalMedia> result) {
        List<String> pathLists = new ArrayList<>();
        if (result.size() > 0) {
            String path;
            for (LocalMedia media : result) {

                // Path preference: a cropped but uncompressed image uses the crop path; any
                // compressed image uses the compressed file. Otherwise the Android Q copy is used,
                // falling back to the original path when that copy is empty.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    // 原图
                    path = media.getAndroidQToPath();
                    if (TextUtils.isEmpty(path)) {
                        path = media.getPath();
                    }
                }
                pathLists.add(path);
            }
        }
        // An empty result changes nothing. Otherwise the new paths replace tempList, are appended
        // to the picker, and uploadImg starts their upload.
        if (pathLists.size() > 0) {
            tempList.clear();
            for (String url : pathLists) {
                tempList.add(new ImageBean(url));
            }
            iconPickerView.addData(tempList);

            uploadImg();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast repeat are ignored, so a double tap does not
        // submit twice or open two pickers.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.backRelativeLayout://返回
                finish();
                break;
            case R.id.areaTextView://省市区
                ProvinceCtrl.getInstance().initCustomOptionPicker(
                        true, false, UserInfoActivity.this, new OnPositionSelectListener() {
                            @Override
                            public void onPosotionSelect(
                                    String proName, String proCode, String cityName,
                                    String cityCode, String zoneName, String zoneCode) {
                                // A choice without a district is rejected with a toast, and the
                                // stored codes and label stay as they were.
                                if (TextUtils.isEmpty(zoneName)) {
                                    toast("请选择具体的区");
                                    return;
                                }
                                UserInfoActivity.this.cityCode = cityCode;
                                UserInfoActivity.this.proCode = proCode;
                                UserInfoActivity.this.zoneCode = zoneCode;
                                areaTextView.setText(proName + "/" + cityName + "/" + zoneName);
                            }
                        });
                break;
            case R.id.restoreTv://提交
                String name = nameEditText.getText().toString();
                String phone = phoneEditText.getText().toString();
                String cardid = idcardEditText.getText().toString();
                String compname = comnameEditText.getText().toString();
                String pos = posEditText.getText().toString();
                String adress = adressEditText.getText().toString();
                AreaBean area=new AreaBean();
                area.areaCode=zoneCode;
                area.cityCode=cityCode;
                area.provinceCode=proCode;
                // img is whichever value the HashMap yields first. HashMap iteration does not
                // follow insertion order, and with no entries img stays an empty string.
                List<String> strings = new ArrayList<>(uploadStr.values());
                String img="";
                if(strings.size()>0){
                    img=strings.get(0);
                }
                UserInfoModel model = new UserInfoModel(adress, area, img, compname, cardid, phone, pos, name);
                DataManager.getInstance().changeUserInfo(model, new OnDataListener() {
                    @Override
                    public void callBack(HttpStatus status) {
                        if (status.success) {
                            // Posts UPDATE_ICON on EventBus so subscribers can react to the new
                            // profile before this screen closes.
                            EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_ICON));
                            finish();
                        } else {
                            toast(status.msg);
                        }
                    }
                });
                break;
        }
    }

    private void uploadImg() {
        if (iconPickerView != null) {
            // list is refilled from the picker's current data so it includes the images just
            // appended. The index arithmetic in the upload callback depends on this.
            list.clear();
            list.addAll(iconPickerView.getDataList());

            if (tempList != null && tempList.size() > 0) {
                XLog.d("pic tempList:" + tempList.size());
                imgUris.clear();
                imgUris.addAll(tempList);
                // Clearing uploadUrls and resetting the count before the first HANDLER_MSG makes
                // the loop start at entry 0 of the new batch.
                uploadUrls.clear();
                cutImgCount = 0;
                handler.sendEmptyMessage(HANDLER_MSG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cached images are deleted before super.onDestroy. Any exception is logged and swallowed
        // so destruction still completes.
        try {
            FileUtils.deleteAllCacheImage(this);//删除图片缓存
            FileUtils.deleteAllFileImage(FileUtils.cachePicParent);//删除图片缓存文件
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("delete cache img exception");
        }
        super.onDestroy();
    }
}
