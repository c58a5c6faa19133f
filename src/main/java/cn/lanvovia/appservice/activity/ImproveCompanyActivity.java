/*
 * Lets a user review and edit their profile: real name, phone (shown read-only), the values sent
 * as vehicleNo and idCardNumber, address, a head image and front and back ID card pictures. The
 * form is first filled from the user info cached in MyApplication, then filled again from the
 * server reply to the profile request made in initData. Tapping a pencil icon or its row unlocks
 * one field, and tapping an image opens a single-image cropping picker whose result path is kept
 * in filePath. The commit button sends the text through ImprovePresenterImpl and the picked files
 * through UploadPresenterImpl, and a successful update caches the returned user info and closes
 * the screen.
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
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IImproveActivity so the presenters can report back through the two result callbacks
 * and the progress and error hooks below.
 */
public class ImproveCompanyActivity extends BaseActivity implements IImproveActivity {

    @BindView(R.id.userHead)
    CircleImageView userHead;
    @BindView(R.id.image_front)
    ImageView image_front;
    @BindView(R.id.image_back)
    ImageView image_back;
    @BindView(R.id.commitBtn)
    Button commitBtn;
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
    @BindView(R.id.relLayout_address)
    RelativeLayout relLayout_address;
    @BindView(R.id.relLayout_identify)
    RelativeLayout relLayout_identify;
    /**
     * Bound to R.id.relLayout_company even though the field is named relLayout_idvo; processClick
     * matches it by that id.
     */
    @BindView(R.id.relLayout_company)
    RelativeLayout relLayout_idvo;
    @BindView(R.id.relLayout_name)
    RelativeLayout relLayout_name;
    /**
     * Created in initData; both request methods below dereference these presenters, so they must
     * not run before initData.
     */
    ImprovePresenterImpl improvePresenter;
    UploadPresenterImpl uploadPresenter;
    // picked file paths keyed by request code (1188 head, 1189 id front, 1190 id back)
    Map<Integer, String> filePath = new HashMap<>();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_improve_company, R.string.improveInfo, 0);
    }

    @Override
    protected void initView() {
        // Binding has to happen before anything touches the annotated fields, including the
        // updateView call at the end of this method.
        ButterKnife.bind(this);
        C(commitBtn);
        C(image_front);
        C(image_back);
        C(userHead);
        C(nameModify);
        C(identifyModify);
        C(companyModify);
        C(addressModify);
        C(relLayout_name);
        C(relLayout_identify);
        C(relLayout_idvo);
        C(relLayout_address);

        // Phone stays read-only: no click case enables it, and startCommit never reads it.
        common_textview_phone.setEnabled(false);

        // Shows the cached user right away; the server copy requested in initData overwrites it
        // when it arrives. updateView reads the bean without a null check, so the cache must hold
        // a user here.
        updateView(MyApplication.getUserInfo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the editable fields, sends them as one update request, then issues the three file
     * uploads. Keys follow the code, not the widget names: the identify field is sent as vehicleNo
     * and the company field as idCardNumber.
     */
    protected void startCommit() {
        String realName = common_textview_realName.getText().toString();
        String vehicleNo = common_textview_identify.getText().toString();
        String address = common_textview_address.getText().toString();
        String idCardNumber = common_textview_company.getText().toString();

        // Moves focus onto the button, off whichever EditText was being edited.
        commitBtn.requestFocusFromTouch();

        // Starts from the map MyApplication returns and adds the trimmed text, so "  abc " is sent
        // as "abc".
        HashMap<String, String> map = MyApplication.getVerifyInfo();
        map.put("address", address.trim());
        map.put("realName", realName.trim());
        map.put("vehicleNo", vehicleNo.trim());
        map.put("idCardNumber", idCardNumber.trim());

        // The reply comes back through updatePersonalInfoResult(UpdatePersonalInfoResultBean),
        // which closes the screen on success.
        improvePresenter.updatePersonalInfoResult(map);
        // The uploads get the map as MyApplication returns it at this point; a type key is then
        // added for the ID pictures.
        map = MyApplication.getVerifyInfo();

        // filePath.get returns null for any image not picked while this screen was open, and that
        // null is passed on unchanged.
        uploadPresenter.uploadUserImage(map, filePath.get(1188));
        // Type "2" goes with the 1190 (back) path and type "1" with the 1189 (front) path; the key
        // is overwritten on the same map between the two calls.
        map.put("type", "2");
        uploadPresenter.uploadIdcardPic(map, filePath.get(1190));
        map.put("type", "1");
        uploadPresenter.uploadIdcardPic(map, filePath.get(1189));
    }

    /**
     * Request side of the profile load; the reply arrives in the public overload
     * getPersonalInfoResult(GetPersonalInfoResultBean). The map from MyApplication is sent as is.
     */
    protected void getPersonalInfoResult() {
        commitBtn.requestFocusFromTouch();

        HashMap<String, String> map = MyApplication.getVerifyInfo();

        String userId = map.get("userId");

        improvePresenter.getPersonalInfoResult(map);
    }

    @Override
    protected void initData() {
        // Both presenters must exist before getPersonalInfoResult runs, because it calls
        // improvePresenter directly.
        improvePresenter = new ImprovePresenterImpl(this, this);
        uploadPresenter = new UploadPresenterImpl(this);
        getPersonalInfoResult();
    }

    /**
     * Copies a user bean into the form. With no UserExtend the vehicle field is cleared and the
     * two ID images are not reloaded, so they keep whatever they showed before.
     */
    private void updateView(SignInResultBean.UserInfoBean infoBean) {
        common_textview_realName.setText(infoBean.getRealName());
        common_textview_phone.setText(infoBean.getPhone());
        common_textview_address.setText(infoBean.getAddress());
        // The company field displays getIdCardNumber, matching the idCardNumber key startCommit
        // sends it under.
        common_textview_company.setText(infoBean.getIdCardNumber());
        if (infoBean.getUserExtend() != null) {
            common_textview_identify.setText(infoBean.getUserExtend().getVehicleNo());
        } else {
            common_textview_identify.setText("");
        }
        // The head image shows bj_icon while loading and if loading fails.
        RequestOptions gldOps = MyApplication.getGlideRequestOptions()
                .error(R.drawable.bj_icon)
                .placeholder(R.drawable.bj_icon);
        Glide.with(this).load(infoBean.getUserImgPath())
                .apply(gldOps)
                .into(userHead);
        if (infoBean.getUserExtend() != null) {
            // For the ID card images the code asks for wsxx_icon09 as placeholder and error
            // drawable on the same options object used for the head.
            gldOps.placeholder(R.drawable.wsxx_icon09)
                    .error(R.drawable.wsxx_icon09);
            Glide.with(this).load(infoBean.getUserExtend().getIdcardPic1Path())
                    .apply(gldOps)
                    .into(image_front);
            Glide.with(this).load(infoBean.getUserExtend().getIdcardPic2Path())
                    .apply(gldOps)
                    .into(image_back);
        }
    }

    /**
     * Dispatches taps by view id. The request code given to forResult is what onActivityResult
     * switches on, so each image tap needs its own distinct code.
     */
    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.userHead:
                // Only the head picker also sets circleDimmedLayer for cropping, to go with the
                // round CircleImageView.
                PictureSelector.create(ImproveCompanyActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .previewImage(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .forResult(1188);
                break;
            // A row tap and a pencil tap share one case: both enable the field and move focus into
            // it.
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
            // R.id.relLayout_company is the id bound to the relLayout_idvo field.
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
                PictureSelector.create(ImproveCompanyActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(1189);
                break;
            case R.id.image_back:
                PictureSelector.create(ImproveCompanyActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .freeStyleCropEnabled(true)
                        .forResult(1190);
                break;
            case R.id.commitBtn:
                startCommit();
                break;
        }
    }

    /**
     * Empty, so progress notifications from the presenters have no visible effect here.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hidProgressDialog() {

    }

    /**
     * Errors are ignored: the form keeps its contents and the activity stays open.
     */
    @Override
    public void showError(String error) {

    }

    /**
     * On success stores the returned bean as the cached user info and finishes; on failure nothing
     * happens and the screen stays.
     */
    @Override
    public void updatePersonalInfoResult(UpdatePersonalInfoResultBean result) {
        if (result.isSuccessFlag()) {
            SignInResultBean.UserInfoBean userInfo = result.getResult();
            MyApplication.setUserInfo(userInfo);
            finish();
        }
    }

    /**
     * Server reply to the profile request: caches the UserExtend part on its own, then refills the
     * form, replacing what initView showed from the cache.
     */
    @Override
    public void getPersonalInfoResult(GetPersonalInfoResultBean result) {
        if (result.isSuccessFlag()) {
            SignInResultBean.UserExtend extend = result.getResult().getUserExtend();

            MyApplication.setUserExtendInfo(extend);
            updateView(result.getResult());
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves both filePath and the shown image
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1189: {
                    // The picker was opened in SINGLE mode and only index 0 is used: its path is
                    // stored and its decoded bitmap shown.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        // The compressed path is read because each picker here is opened with
                        // compress(true).
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bitmap = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            filePath.put(1189, path);
                            image_front.setImageBitmap(bitmap);
                        }
                    }
                }
                break;
                case 1190: {
                    // Same handling as the front image, stored under 1190 for the back image.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bitmap = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            image_back.setImageBitmap(bitmap);
                            filePath.put(1190, path);
                        }
                    }
                }
                break;
                case 1188: {
                    // Same handling for the head image; the path stored under 1188 is what
                    // startCommit passes to uploadUserImage.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bitmap = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            userHead.setImageBitmap(bitmap);
                            filePath.put(1188, path);
                        }
                    }
                }
                break;
            }

        }
    }
}
