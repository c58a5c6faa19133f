/*
 * Lets a driver review and edit profile details, pick an avatar and front and back ID pictures,
 * and send the edits and pictures to the server. On start the form is filled from the user info
 * held by MyApplication, and initData asks ImprovePresenterImpl for fresh info, which refills the
 * form when the reply succeeds. A tap on an edit icon or a row enables the matching text field. A
 * tap on one of the three images opens PictureSelector with request code 1188, 1189 or 1190, and
 * onActivityResult stores the chosen file's path in filePath under that code. The commit button
 * sends the text fields through the improve presenter and the stored paths through
 * UploadPresenterImpl, and a successful update saves the returned user info and closes the screen.
 */
package cn.lanvovia.appservice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.GetPersonalInfoResultBean;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.bean.UpdatePersonalInfoResultBean;
import cn.lanvovia.appservice.presenter.implPresenter.ImprovePresenterImpl;
import cn.lanvovia.appservice.presenter.implPresenter.UploadPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IImproveActivity;
import cn.lanvovia.appservice.utils.BitmapUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImproveDriverActivity extends BaseActivity implements IImproveActivity {

    @BindView(R.id.common_textview_realName)
    EditText common_textview_realName;
    @BindView(R.id.common_textview_phone)
    EditText common_textview_phone;
    @BindView(R.id.common_textview_identify)
    EditText common_textview_identify;
    @BindView(R.id.common_textview_company)
    EditText common_textview_company;
    @BindView(R.id.common_textview_address)
    EditText common_textview_address;

    @BindView(R.id.nameModify)
    ImageView nameModify;
    @BindView(R.id.addressModify)
    ImageView addressModify;
    @BindView(R.id.identifyModify)
    ImageView identifyModify;
    @BindView(R.id.companyModify)
    ImageView companyModify;
    @BindView(R.id.relLayout_name)
    RelativeLayout relLayout_name;
    @BindView(R.id.relLayout_identify)
    RelativeLayout relLayout_identify;
    /**
     * Bound to the relLayout_company view, and its clicks are handled by the relLayout_company
     * case in processClick.
     */
    @BindView(R.id.relLayout_company)
    RelativeLayout relLayout_idvo;
    @BindView(R.id.relLayout_address)
    RelativeLayout relLayout_address;

    @BindView(R.id.image_front)
    ImageView image_front;//正面照
    @BindView(R.id.image_back)
    ImageView image_back;//背面照
    @BindView(R.id.commitBtn)
    Button commitBtn;//提交按钮

    @BindView(R.id.userHead)
    CircleImageView userHead;

    /**
     * Fetches and updates personal info and reports back through the IImproveActivity callbacks
     * below; it is created in initData, so a call made before that would hit null.
     */
    ImprovePresenterImpl improvePresenter;

    /**
     * Sends the avatar and the ID pictures in startCommit, and is also created in initData.
     */
    UploadPresenterImpl uploadPresenter;



    // 请求码 -> 选中图片路径（1188 头像，1189 正面照，1190 反面照）
    Map<Integer, String> filePath = new HashMap<>();


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_improve_driver, R.string.improveInfo, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        C(image_back);
        C(image_front);
        C(commitBtn);
        C(userHead);
        C(nameModify);
        C(identifyModify);
        C(companyModify);
        C(addressModify);
        C(relLayout_name);
        C(relLayout_identify);
        C(relLayout_idvo);
        C(relLayout_address);
        // The phone field is shown but never made editable, because no case in processClick
        // enables it.
        common_textview_phone.setEnabled(false);

        // Shows the cached user info straight away; a successful reply to getPersonalInfoResult
        // may overwrite it later.
        updateView(MyApplication.getUserInfo());
    }


    /**
     * 开启提交信息
     */
    protected void startCommit() {
        String realName = common_textview_realName.getText().toString();
        // Fields map to request keys as updateView fills them: common_textview_identify supplies
        // vehicleNo and common_textview_company supplies idCardNumber.
        String vehicleNo = common_textview_identify.getText().toString();
        String address = common_textview_address.getText().toString();
        String idCardNumber = common_textview_company.getText().toString();

        // Moves focus onto the button, away from whichever text field was being edited.
        commitBtn.requestFocusFromTouch();
        HashMap<String,String> map = MyApplication.getVerifyInfo();

        // Each value is trimmed, so a field holding only spaces is sent as an empty string.
        map.put("address",address.trim());
        map.put("realName",realName.trim());
        map.put("vehicleNo",vehicleNo.trim());
        map.put("idCardNumber",idCardNumber.trim());

        improvePresenter.updatePersonalInfoResult(map);

        // The map is fetched again for the uploads instead of reusing the one that carries the
        // text fields.
        map = MyApplication.getVerifyInfo();
        // Passes the avatar path, or null if no avatar was picked on this screen.
        uploadPresenter.uploadUserImage(map,filePath.get(1188));

        // One map object serves both ID uploads: type "2" goes with the back picture (1190), then
        // the same key is overwritten with "1" for the front picture (1189).
        map.put("type","2");
        uploadPresenter.uploadIdcardPic(map,filePath.get(1190));

        map.put("type","1");
        uploadPresenter.uploadIdcardPic(map,filePath.get(1189));

    }

    /**
     * 获取用户个人信息
     */
    protected void getPersonalInfoResult() {
        commitBtn.requestFocusFromTouch();
        HashMap<String,String> map = MyApplication.getVerifyInfo();
        // The reply arrives in getPersonalInfoResult(GetPersonalInfoResultBean) below.
        improvePresenter.getPersonalInfoResult(map);

    }

    @Override
    protected void initData() {
        // The presenters must exist before getPersonalInfoResult runs, because it uses the improve
        // presenter at once.
        improvePresenter = new ImprovePresenterImpl(this, this);
        uploadPresenter = new UploadPresenterImpl(this);
        getPersonalInfoResult();
    }

    /**
     * Copies user info into the form. Without extended info, the vehicle field is blanked and the
     * two ID images are left as they are, since only the extended info carries their paths.
     */
    private void updateView(SignInResultBean.UserInfoBean userInfoBean) {
        common_textview_realName.setText(userInfoBean.getRealName());
        common_textview_phone.setText(userInfoBean.getPhone());
        common_textview_address.setText(userInfoBean.getAddress());
        common_textview_company.setText(userInfoBean.getIdCardNumber());
        if (userInfoBean.getUserExtend() != null) {
            common_textview_identify.setText(userInfoBean.getUserExtend().getVehicleNo());
        }
        else {
            common_textview_identify.setText("");
        }

        // The avatar shows bj_icon while loading or on failure, and the ID images use wsxx_icon09
        // for both cases.
        RequestOptions gldOps = MyApplication.getGlideRequestOptions()
                .error(R.drawable.bj_icon)
                .placeholder(R.drawable.bj_icon);
        // Glide loads asynchronously, so the image may appear after this method has returned.
        Glide.with(this).load(userInfoBean.getUserImgPath()).apply(gldOps).into(userHead);
        if (userInfoBean.getUserExtend() != null) {
            gldOps.placeholder(R.drawable.wsxx_icon09)
                    .error(R.drawable.wsxx_icon09);
            Glide.with(this).load(userInfoBean.getUserExtend().getIdcardPic1Path())
                    .apply(gldOps)
                    .into(image_front);
            Glide.with(this).load(userInfoBean.getUserExtend().getIdcardPic2Path())
                    .apply(gldOps)
                    .into(image_back);
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            // All three pickers take a single image, cropped and compressed; only the avatar
            // picker also dims the area outside a circular crop.
            case R.id.userHead:
                //用户头像
                PictureSelector.create(ImproveDriverActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .previewImage(true)
                        .selectionMode(1)
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                        .forResult(1188);
                break;
            // Each text field has two triggers, its row layout and its edit icon, sharing one
            // case; the name and vehicle fields also take plain focus, while the ID number and
            // address fields take only touch focus.
            case R.id.relLayout_name:
            case R.id.nameModify:
                common_textview_realName.setEnabled(true);
                common_textview_realName.requestFocusFromTouch();
                common_textview_realName.requestFocus();
                break;
            case R.id.relLayout_identify:
            case R.id.identifyModify:
                common_textview_identify.setEnabled(true);
                common_textview_identify.requestFocusFromTouch();
                common_textview_identify.requestFocus();
                break;
            case R.id.relLayout_company:
            case R.id.companyModify:
                common_textview_company.setEnabled(true);
                common_textview_company.requestFocusFromTouch();
                break;
            case R.id.relLayout_address:
            case R.id.addressModify:
                common_textview_address.setEnabled(true);
                common_textview_address.requestFocusFromTouch();
                break;
            case R.id.image_front:
                //正面照
                PictureSelector.create(ImproveDriverActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .previewImage(true)
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .forResult(1189);
                break;
            case R.id.image_back:
                //反面照
                PictureSelector.create(ImproveDriverActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .previewImage(true)
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)// 是否压缩 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .forResult(1190);
                break;
            case R.id.commitBtn:
                //确定按钮
                startCommit();
                break;
            default:
                break;
        }
    }

    /**
     * These three callbacks are empty, so progress and error reports from the presenters change
     * nothing on screen.
     */
    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hidProgressDialog() {
    }

    @Override
    public void showError(String result) {
    }

    /**
     * 更新个人信息结果
     */
    @Override
    public void updatePersonalInfoResult(UpdatePersonalInfoResultBean result) {
        // On failure nothing happens and the screen stays open; finishing depends only on this
        // result, not on the image uploads started alongside it.
        if (result.isSuccessFlag()) {
            SignInResultBean.UserInfoBean userInfoBean = result.getResult();
            MyApplication.setUserInfo(userInfoBean);
            finish();
        }

    }

    /**
     * 获取个人信息结果
     */
    @Override
    public void getPersonalInfoResult(GetPersonalInfoResultBean result) {
        if (result.isSuccessFlag()) {
            // The extended info is saved on its own before the whole result refills the form.
            SignInResultBean.UserExtend userExtend = result.getResult().getUserExtend();
            MyApplication.setUserExtendInfo(userExtend);
            updateView(result.getResult());
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves filePath and the images unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1188:
                    // Only the first selected item is used, since the pickers allow one, and its
                    // compressed path matches the compress(true) setting; this loop keeps going
                    // past it, while the 1189 and 1190 loops break after the first item.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        // The bitmap only previews the pick; the stored path is what startCommit
                        // uploads.
                        Bitmap bmp = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            userHead.setImageBitmap(bmp);
                            filePath.put(1188, path);
                        }
                    }
                    break;
                case 1189:
                    //正面照
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bmp = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {

                            filePath.put(1189, path);
                            image_front.setImageBitmap(bmp);
                            // This break leaves only the for loop, and the break after the loop
                            // ends the switch case.
                            break;
                        }
                    }
                    break;
                case 1190:
                    //反面照
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bmp = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            image_back.setImageBitmap(bmp);
                            filePath.put(1190, path);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
