/*
 * Lets a user review and edit their profile: real name, phone (shown read-only), the identify
 * field sent as vehicleNo, address, a head image and front and back ID card pictures. It works
 * like ImproveCompanyActivity but has no company field and sends no idCardNumber. The form is
 * filled from the user info cached in MyApplication, then filled again from the server reply to
 * the request made in initData. Pencil icons and rows unlock fields, image taps open a
 * single-image cropping picker whose path is kept in filePath, and the commit button sends the
 * text and then the three uploads.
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
public class ImproveConsumerActivity extends BaseActivity implements IImproveActivity {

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
    @BindView(R.id.common_textview_address)
    EditText common_textview_address;
    @BindView(R.id.nameModify)
    ImageView nameModify;
    @BindView(R.id.addressModify)
    ImageView addressModify;
    @BindView(R.id.identifyModify)
    ImageView identifyModify;
    @BindView(R.id.relLayout_address)
    RelativeLayout relLayout_address;
    @BindView(R.id.relLayout_identify)
    RelativeLayout relLayout_identify;
    @BindView(R.id.relLayout_name)
    RelativeLayout relLayout_name;
    /**
     * Created in initData; both request methods below dereference these presenters, so they must
     * not run before it.
     */
    ImprovePresenterImpl improvePresenter;
    UploadPresenterImpl uploadPresenter;
    // picked file paths keyed by request code (1188 head, 1189 id front, 1190 id back)
    Map<Integer, String> filePath = new HashMap<>();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_improve_consumer, R.string.improveInfo, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Binding has to precede any use of the annotated fields, including the updateView call
        // below.
        ButterKnife.bind(this);
        C(commitBtn);
        C(image_front);
        C(image_back);
        C(userHead);
        C(nameModify);
        C(identifyModify);
        C(addressModify);
        C(relLayout_name);
        C(relLayout_identify);
        C(relLayout_address);

        // Phone stays read-only: no click case enables it, and startCommit does not read it.
        common_textview_phone.setEnabled(false);

        // Shows the cached user right away; the server copy requested in initData replaces it
        // later. updateView does not check for null, so the cache must hold a user.
        updateView(MyApplication.getUserInfo());
    }

    /**
     * Sends three text fields as one update request, then the three file uploads. The identify
     * field goes out under the key vehicleNo; no idCardNumber key is put here.
     */
    protected void startCommit() {
        String realName = common_textview_realName.getText().toString();
        String vehicleNo = common_textview_identify.getText().toString();
        String address = common_textview_address.getText().toString();

        // Moves focus onto the button, off whichever EditText was being edited.
        commitBtn.requestFocusFromTouch();

        // Values are trimmed before being added, so "  abc " is sent as "abc".
        HashMap<String, String> map = MyApplication.getVerifyInfo();
        map.put("address", address.trim());
        map.put("realName", realName.trim());
        map.put("vehicleNo", vehicleNo.trim());

        // The reply comes back through updatePersonalInfoResult(UpdatePersonalInfoResultBean),
        // which finishes the activity on success.
        improvePresenter.updatePersonalInfoResult(map);
        // The uploads get the map as MyApplication returns it at this point; a type key is then
        // added for the ID pictures.
        map = MyApplication.getVerifyInfo();
        // Any image not picked while this screen was open yields null from filePath.get, and that
        // null is passed to the presenter.
        uploadPresenter.uploadUserImage(map, filePath.get(1188));
        // Type "2" goes with the 1190 (back) path and type "1" with the 1189 (front) path,
        // overwritten on the same map between the calls.
        map.put("type", "2");
        uploadPresenter.uploadIdcardPic(map, filePath.get(1190));
        map.put("type", "1");
        uploadPresenter.uploadIdcardPic(map, filePath.get(1189));
    }

    /**
     * Request side of the profile load; the reply arrives in the public overload
     * getPersonalInfoResult(GetPersonalInfoResultBean).
     */
    protected void getPersonalInfoResult() {
        commitBtn.requestFocusFromTouch();

        HashMap<String, String> map = MyApplication.getVerifyInfo();
        improvePresenter.getPersonalInfoResult(map);
    }

    @Override
    protected void initData() {
        // Presenters must exist before getPersonalInfoResult, which uses improvePresenter
        // directly.
        improvePresenter = new ImprovePresenterImpl(this, this);
        uploadPresenter = new UploadPresenterImpl(this);
        getPersonalInfoResult();
    }


    /**
     * Copies a user bean into the form. Without a UserExtend the vehicle field is cleared and the
     * ID images are not reloaded, so they keep their current content.
     */
    private void updateView(SignInResultBean.UserInfoBean infoBean) {
        common_textview_realName.setText(infoBean.getRealName());
        common_textview_phone.setText(infoBean.getPhone());
        common_textview_address.setText(infoBean.getAddress());
        if (infoBean.getUserExtend() != null) {
            common_textview_identify.setText(infoBean.getUserExtend().getVehicleNo());
        } else {
            common_textview_identify.setText("");
        }
        // The head image shows bj_icon while loading and on failure.
        RequestOptions gldOps = MyApplication.getGlideRequestOptions()
                .error(R.drawable.bj_icon)
                .placeholder(R.drawable.bj_icon);
        Glide.with(this).load(infoBean.getUserImgPath())
                .apply(gldOps)
                .into(userHead);
        if (infoBean.getUserExtend() != null) {
            // For the two ID images the code asks for wsxx_icon09 as placeholder and error
            // drawable on the same options object.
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
     * Dispatches taps by view id; each forResult code must stay distinct because onActivityResult
     * switches on it.
     */
    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            // Only the head picker sets circleDimmedLayer, to go with the round CircleImageView.
            case R.id.userHead:
                PictureSelector.create(ImproveConsumerActivity.this)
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
            // A row tap and a pencil tap share one case: both enable the field and focus it.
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
            case R.id.relLayout_address:
            case R.id.addressModify:
                common_textview_address.setEnabled(true);
                common_textview_address.requestFocusFromTouch();
                break;
            case R.id.image_front:
                PictureSelector.create(ImproveConsumerActivity.this)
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
                PictureSelector.create(ImproveConsumerActivity.this)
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
     * Empty, so progress notifications from the presenters change nothing on screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hidProgressDialog() {

    }

    /**
     * Errors are ignored; the form keeps its contents and the activity stays open.
     */
    @Override
    public void showError(String error) {

    }

    /**
     * On success caches the returned user info and finishes; on failure the screen simply stays.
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
     * Caches the UserExtend part separately, then refills the form, replacing what initView showed
     * from the cache.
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
     * Only RESULT_OK is handled, so a cancelled pick leaves filePath and the shown image as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Declared once and reused by the three cases below.
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 1189:
                    // The picker was opened in SINGLE mode; for 1189 and 1190 the loop breaks
                    // right after index 0, so only that item's compressed path is stored and its
                    // bitmap shown.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bitmap = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            filePath.put(1189, path);
                            image_front.setImageBitmap(bitmap);
                            break;
                        }
                    }
                    break;
                case 1190:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bitmap = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            image_back.setImageBitmap(bitmap);
                            filePath.put(1190, path);
                            break;
                        }
                    }
                    break;
                case 1188:
                    // This case has no break inside the loop and walks the whole list, yet it also
                    // stores and shows only index 0; that path is what uploadUserImage sends.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        String path = selectList.get(i).getCompressPath();
                        Bitmap bitmap = BitmapUtils.createScaleBitmap(path, -1, -1);
                        if (i == 0) {
                            userHead.setImageBitmap(bitmap);
                            filePath.put(1188, path);
                        }
                    }
                    break;
            }
        }
    }
}
