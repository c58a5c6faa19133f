/*
 * Lets the user post a review of one order: a comment text, a star score per rating category, and
 * up to four pictures per pick from the camera or gallery. Each picked batch is added to the
 * picker view and then uploaded one image at a time through a message chain on the activity's
 * handler. Each returned URL is stored in uploadStr under the picker position of its image. The
 * confirm button gathers those URLs, the per-category scores in evaList and the text into one
 * request. On success it broadcasts UPDATE_EVA on EventBus and closes the screen.
 */
package com.valbetec.app.activity.order;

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
import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.activity.WxLoginActivity;
import com.valbetec.app.adapter.StarAdapter;
import com.valbetec.app.bean.EvaluateOrderReq;
import com.valbetec.app.bean.PictureEvaBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.DialogUtils;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.listener.PicSelectorListener;
import com.valbetec.app.login.LoginCtrl;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.model.EvaluateConfigModel;
import com.valbetec.app.model.EvaluateConfigVO;
import com.valbetec.app.model.EvaluateDetailVO;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.FileUtils;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.StringHelp;
import com.valbetec.app.views.CustomPopWindow;
import com.valbetec.app.views.GlideEngine;
import com.valbetec.app.views.ListViewForScrollView;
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

public class PublishEvaluateActivity extends BaseActivity {

    private ImagePickView picker_view;
    /**
     * Working copy of the picker's data list. It is refreshed from the picker before each batch
     * and on UPDATE_MSG, and its size is used to locate the current batch when an upload finishes.
     */
    List<ImageBean> list;
    /**
     * Holds only the images from the most recent selection. It is cleared at the start of each
     * batch, and its size tells how many entries at the tail of list belong to the batch being
     * uploaded.
     */
    List<ImageBean> tempList = new ArrayList<>();
    /**
     * Maps a picker position, written as a decimal string such as "2", to the URL the upload
     * returned for it. Only successful uploads get an entry, and onClick sends every value as a
     * picture.
     */
    public Map<String, String> uploadStr = new HashMap<>(6);
    private EditText evaluateEt;
    /**
     * Per the log text, 1 means a first review and 2 a follow-up review. It is sent unchanged in
     * the request.
     */
    private int evaluateType;
    private TextView orderNameTv;
    private TextView orderAmtTv;
    private TextView shouNameTv;
    private TextView faNameTv;

    /**
     * Supplies the header texts and the order id sent on submit.
     */
    private EvaluateDetailVO evaluateDetailVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_evaluate);
        AppInfoUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initViews() {
        setWhiteTitle("发表评价");
        GlideHelp.clearDiskCache();
        findViewById(R.id.confirmTv).setOnClickListener(this);

        picker_view = findViewById(R.id.picker_view);
        evaluateEt = findViewById(R.id.evaluateEt);

        list = new ArrayList<>();
        // Falls back to 1 when the intent carries no "evaluateType" extra.
        evaluateType = getIntent().getIntExtra("evaluateType", 1);

        XLog.d("评价类型：1.评价，2.追评---" + evaluateType);

        evaluateDetailVO = (EvaluateDetailVO) getModel();

        orderNameTv = findViewById(R.id.orderNameTv);
        orderAmtTv = findViewById(R.id.orderAmtTv);
        shouNameTv = findViewById(R.id.shouNameTv);
        faNameTv = findViewById(R.id.faNameTv);

        scoreListView = findViewById(R.id.scoreListView);
        // Copies a tapped score into the evaList entry with the same scoreType, and stops at the
        // first match. For example, with categories of types 1, 2 and 3, choosing 4 stars on type
        // 2 sets only that entry's score to 4, while the others keep 0. A tap whose type is not in
        // evaList changes nothing.
        starAdapter = new StarAdapter(this, new StarAdapter.OnStarListener() {
            @Override
            public void pickStar(EvaluateConfigVO vo) {
                XLog.d("vo:" + vo.getDesc() + ",score:" + vo.getScore());
                for (EvaluateConfigVO e : evaList) {
                    if (vo.getScoreType() == e.getScoreType()) {
                        e.setScore(vo.getScore());
                        break;
                    }
                }
            }
        });
        scoreListView.setAdapter(starAdapter);

        Log.e("list", "======" + list.size());
        picker_view.setImageLoaderInterface(new Loader());
        picker_view.setNewData(list);
        picker_view.setShowAnim(true);
        picker_view.setPickerListener(new ImagePickListener() {
            @Override
            public void clickAddListener(int remainNum) {
                // New picks are refused while a batch is uploading. A new batch would reset
                // tempList, imgUris and cutImgCount, which the running upload chain reads to find
                // each image's position.
                if (uploading) {
                    toast("图片上传中，请稍候");
                    return;
                }
                DialogUtils.showPicSelectorWindow(PublishEvaluateActivity.this, picker_view, new PicSelectorListener() {
                    @Override
                    public void onTakePic(CustomPopWindow popWindow) {
                        // When the permission is missing, the result comes back through
                        // onPermissionsGranted with REQUEST_CAMERA_PER, which then calls
                        // takePhoto. Otherwise the camera opens straight away.
                        if (ActivityCompat.checkSelfPermission(PublishEvaluateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //没有权限请求权限
                            requestCameraPermission();
                        } else {
                            //有权限直接相机操作
                            takePhoto();
                        }
                    }

                    @Override
                    public void onGallery(CustomPopWindow popWindow) {
                        // Same flow as the camera, keyed on REQUEST_FILE_PER, with selectPhoto as
                        // the resumed action.
                        if (ActivityCompat.checkSelfPermission(PublishEvaluateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //没有权限请求权限
                            requestFilePermission();
                        } else {
                            //有权限直接相册操作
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
                // Drops the uploaded URL stored under the deleted position's key. Entries after it
                // move down one key to match the picker.
                ImagePickView.shiftKeysAfterDelete(uploadStr, position);
            }
        });
        picker_view.show();

        // Any exception while filling the header is only printed, so the screen still opens with
        // whatever fields were set before it.
        try {
            if (evaluateDetailVO != null) {
                orderNameTv.setText(evaluateDetailVO.getGoodsName());
                orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(evaluateDetailVO.getTotalPrice()));
                shouNameTv.setText(evaluateDetailVO.getReceiveAddress());
                faNameTv.setText(evaluateDetailVO.getSenderUserAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //获取评分列表数据
        DataManager.getInstance().getEvaluateConfig(new OnDataListener() {
            @Override
            public void callBack(HttpStatus httpStatus) {
                if (httpStatus.success) {
                    EvaluateConfigModel model = (EvaluateConfigModel) httpStatus.obj;
                    if (model != null && model.getEvaluateConfigVOList() != null) {
                        List<EvaluateConfigVO> list = model.getEvaluateConfigVOList();
                        starAdapter.setList(list);
                        // Cleared before refilling so that a repeated callback does not duplicate
                        // categories.
                        evaList.clear();
                        for (EvaluateConfigVO vo : list) {
                            EvaluateConfigVO emptyRating = new EvaluateConfigVO();
                            emptyRating.setDesc(vo.getDesc());
                            emptyRating.setScore(0);
                            emptyRating.setScoreType(vo.getScoreType());
                            evaList.add(emptyRating);
                        }
                        return;
                    }
                }
                // Reached on a failed request, a null model or a null category list. In each case
                // the rating list is hidden and evaList stays as it was.
                scoreListView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Opens the camera for a single shot, compressed at quality 60 into FileUtils.getCache().
        // The upload callback later deletes files under that folder.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(PublishEvaluateActivity.this, R.color.home_blue))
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
                .minimumCompressSize(1024)
                .forResult(new MyResultCallback() {
                    // Both the camera and the gallery results converge on handleResult.
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }

    /**
     * 从相册中选择
     */
    private void selectPhoto() {
        // Opens the gallery for one to four images, with the same compression settings as
        // takePhoto and no camera tile in the grid.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureUIStyle(PictureSelectorUIStyle.ofNewStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isWeChatStyle(true)
                .isMaxSelectEnabledMask(true)
                .setCaptureLoadingColor(ContextCompat.getColor(PublishEvaluateActivity.this, R.color.home_blue))
                .maxSelectNum(4)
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
                .minimumCompressSize(1024)
                .forResult(new MyResultCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        super.onResult(result);
                        handleResult(result);
                    }
                });
    }

    /**
     * 动态授权返回
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        super.onPermissionsGranted(requestCode, list);
        // Resumes the action that triggered the permission request, matched by its request code.
        if (requestCode == REQUEST_CAMERA_PER) {
            takePhoto();
        } else if (requestCode == REQUEST_FILE_PER) {
            selectPhoto();
        }
    }

    /**
     * 动态授权返回
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        super.onPermissionsDenied(requestCode, list);
        // Each denied permission shows a toast naming which permission to re-enable in the system
        // settings.
        if (requestCode == REQUEST_CAMERA_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开相机权限");
        } else if (requestCode == REQUEST_FILE_PER) {
            toast("权限拒绝，请至设置-应用-物多多-权限中重新打开读取文件权限");
        }
    }

    /**
     * Turns picker results into local file paths, adds them to the picker as a new batch and
     * starts uploading them. An empty result does nothing.
     */
    private void handleResult(List<LocalMedia> result) {
        List<String> list = new ArrayList<>();
        if (result.size() > 0) {
            for (LocalMedia media : result) {
                // 是否开启了裁剪，并生成了裁剪图
                if (media.isCut() && !media.isCompressed()) {
                    list.add(media.getCutPath());
                } else {
                    // A compressed file is preferred. If there is none, the Android Q copy path is
                    // used when it is non-empty, and otherwise the original path.
                    list.add((media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath() : !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath());
                }

            }
        }
        if (list.size() > 0) {
            tempList.clear();
            for (String str : list) {
                ImageBean imageBean = new ImageBean(str);
                tempList.add(imageBean);
            }
            // The batch must be added to the picker before uploadImg runs. uploadImg copies the
            // picker's data into list, and the index math assumes the batch sits at the end of it.
            picker_view.addData(tempList);
            uploadImg();
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that ClickUtils counts as a fast double click are ignored, so one press cannot
        // submit twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.confirmTv) {  //发布
            // Without a login the user is sent to WxLoginActivity and nothing is submitted.
            if (!LoginCtrl.getInstance().isLogin()) {
                toast("请先登录");
                startActivity(WxLoginActivity.class);
                return;
            }
            String content = evaluateEt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                toast("请输入评价");
                return;
            }

            XLog.d(uploadStr.toString());
            // Each uploaded URL becomes one picture entry of type 1. Positions whose upload failed
            // have no entry and are left out.
            Iterator<String> iter = uploadStr.keySet().iterator();
            List<PictureEvaBean> imgList = new ArrayList<>();
            while (iter.hasNext()) {
                String key = iter.next();
                PictureEvaBean p = new PictureEvaBean();
                p.setType(1);
                p.setUrl(uploadStr.get(key));
                imgList.add(p);
            }
            EvaluateOrderReq req = new EvaluateOrderReq();
            req.setOrderId(evaluateDetailVO.getOrderId());
            req.setEvaluateContent(content);
            req.setEvaluateType(evaluateType);
            req.setPictureReqList(imgList);
            // Sends every category with its current score, which is 0 unless pickStar changed it.
            req.setEvaluateConfigReqList(evaList);
            DataManager.getInstance().evaluateOrder(req, new OnDataListener() {
                @Override
                public void callBack(HttpStatus httpStatus) {
                    if (httpStatus.success) {
                        toast("评价发布成功");
                        // Lets other screens listening for UPDATE_EVA refresh before this one
                        // finishes. On failure the server message is shown and the screen stays
                        // open.
                        EventBus.getDefault().post(new BaseMessage(MessageType.UPDATE_EVA));
                        finish();
                    } else {
                        toast(httpStatus.msg);
                    }
                }
            });
        }
    }


    /**
     * Images of the batch being uploaded. Insertion order is kept, so toArray()[cutImgCount] walks
     * them in the order they were picked.
     */
    public Set<ImageBean> imgUris = new LinkedHashSet<>(6);//已选择图片
    /**
     * Checked by the handler to skip a path, and cleared at each batch start.
     */
    public Map<String, File> uploadUrls = new HashMap<>(6);


    /**
     * Caps how many images of one batch the handler will upload.
     */
    protected int MAX_PIC_COUNT = 4;   //最多上传图片
    /**
     * Index of the next image in imgUris to upload. It also feeds the position formula in the
     * upload callback.
     */
    protected int cutImgCount = 0;  //已处理图片计数
    /**
     * True from the start of a batch until the handler finds no more images. It blocks the add
     * button meanwhile.
     */
    private boolean uploading = false;

    private final int HANDLER_MSG = 29;
    private final int UPDATE_MSG = 30;

    /**
     * Built without a looper argument, so it uses the looper of the thread that creates the
     * activity, and all upload steps and list refreshes run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_MSG) {
                //逐张上传图片
                if (cutImgCount < MAX_PIC_COUNT && cutImgCount < imgUris.size()) {
                    String path = ((ImageBean) imgUris.toArray()[cutImgCount]).getUrl();
                    // Incremented before the upload starts. No other HANDLER_MSG is sent until the
                    // callback runs, so inside the callback cutImgCount - 1 still names this
                    // image.
                    cutImgCount++;

                    // A path already in uploadUrls is skipped, and the next image is tried 100 ms
                    // later.
                    if (uploadUrls.containsKey(path)) {
                        sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        return;
                    }
                    // Uploads run one at a time, because the next HANDLER_MSG is only posted from
                    // this callback.
                    DataManager.getInstance().uploadPic(path, new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus httpStatus) {
                            // A file in the compress cache folder is removed whether the upload
                            // succeeded or failed.
                            if (path.startsWith(FileUtils.getCache())) {
                                FileUtils.deleteFile(path);  //删除本地压缩缓存图片
                            }
                            if (httpStatus.success) {
                                XLog.d("上传图片成功");
                                // The batch fills the last tempList.size() slots of list. For
                                // example, with 2 earlier images and a batch of 3, list.size() is
                                // 5. The second batch image has cutImgCount 2, so index = 5 - 3 +
                                // 2 - 1 = 3, which is the fourth picker slot.
                                int index = list.size() - tempList.size() + cutImgCount - 1;
                                list.get(index).setUpload(true);
                                handler.sendEmptyMessage(UPDATE_MSG);
                                // The position becomes the key that clickDeleteListener shifts and
                                // onClick reads.
                                uploadStr.put(index + "", (String) httpStatus.obj);

                            } else {
                                XLog.d("上传图片失败");
                            }

                            // The chain moves on after a failure too, so one failed image does not
                            // stop the rest of the batch.
                            handler.sendEmptyMessageDelayed(HANDLER_MSG, 100);
                        }
                    });
                } else {
                    XLog.d("压缩所有图片完成");
                    // Re-enables picking new images.
                    uploading = false;
                }
            } else if (msg.what == UPDATE_MSG) {
                //更新列表
                if (picker_view != null) {
                    // Re-reads the picker's data and pushes it back so that images marked as
                    // uploaded are redrawn.
                    list.clear();
                    list.addAll(picker_view.getDataList());
                    picker_view.updateData(list);
                }
            }
        }
    };


    /**
     * Resets the per-batch state and starts the upload chain. It does nothing when the picker is
     * missing or the batch is empty.
     */
    private void uploadImg() {
        if (picker_view != null) {
            // Must include the new batch, which handleResult has just added to the picker, for the
            // index formula to hold.
            list.clear();
            list.addAll(picker_view.getDataList());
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
    }


    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the upload chain from scheduling further steps once
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        imgUris.clear();
        try {
            // Any failure while deleting cached images is only logged, so super.onDestroy still
            // runs.
            FileUtils.deleteAllCacheImage(this);
            FileUtils.deleteAllFileImage(FileUtils.cachePicParent);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("delete cache img exception");
        }
        super.onDestroy();
    }

    private StarAdapter starAdapter;
    private ListViewForScrollView scoreListView;



    /**
     * Scores that are submitted, one entry per category from the config request. It is filled with
     * zero scores and updated only through pickStar.
     */
    private List<EvaluateConfigVO> evaList = new ArrayList<>();

}
