/*
 * Shows the stored user's avatar and phone number on the personal tab, with a button that reads as
 * login or logout, and sends taps on its rows to other screens. onCreateView binds the views,
 * registers with the RxBus so the @Subscribe methods get sign-up, login, password, token and
 * refresh posts on the main thread, draws the current user, then creates the presenter. onDestroy
 * unregisters from the bus. Every redraw reads MyApplication.getUserInfo() and ignores the event
 * payload, so a post only redraws whichever user is stored at that moment. Signing out and an
 * invalid token both work by clearing the stored user and then calling refreshUserDetail.
 */
package cn.lanvovia.appservice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.MyApplication;
import cn.lanvovia.appservice.R;
import cn.lanvovia.appservice.bean.SignInResultBean;
import cn.lanvovia.appservice.bean.SignoutResultBean;
import cn.lanvovia.appservice.config.Constants;
import cn.lanvovia.appservice.presenter.implPresenter.DashboardPresenterImpl;
import cn.lanvovia.appservice.presenter.implVIew.IDashboardFragment;
import cn.lanvovia.appservice.utils.Navigator;
import cn.lanvovia.appservice.utils.RxBusProvider;
import cn.lanvovia.appservice.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import de.hdodenhof.circleimageview.CircleImageView;

public class DashboardFragment extends BaseFragment implements IDashboardFragment {

    /**
     * Label and icon handed to the tab host through getTabTitle and GetNTabView; the label is
     * fixed text, not read from resources.
     */
    private String tabTitle = "个人";
    private int tabIconRes = R.drawable.mine_icon_04;
    /**
     * Built in initData with this fragment as its view, so its results come back through showError
     * and signOut.
     */
    DashboardPresenterImpl dashboardPresenter;
    @BindView(R.id.userHead)
    CircleImageView userHead;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.relLayout_profile)
    RelativeLayout relLayout_profile;
    @BindView(R.id.signOut)
    Button signOut;
    @BindView(R.id.relaLayout_modifysecrect)
    RelativeLayout relaLayout_modifysecrect;
    @BindView(R.id.relaLayout_mycollection)
    RelativeLayout relaLayout_mycollection;
    @BindView(R.id.relaLayout_about)
    RelativeLayout relaLayout_about;


    /**
     * Puts from under the "from" key of the arguments bundle, which the system keeps when it
     * recreates the fragment.
     */
    public static DashboardFragment newInstance(String from) {

        DashboardFragment fragment = new DashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout attributes are not resolved against container; the
        // fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, null);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy; between the two, every matching tagged post
        // reaches the subscriber methods below.
        RxBusProvider.get().register(this);
        // Must come after bind, because initView ends in refreshUserDetail, which writes to
        // userHead, userName and signOut.
        initView();
        initData();
        return view;
    }

    public void initView() {
        C(signOut);
        C(relLayout_profile);
        C(relaLayout_about);
        C(userHead);
        C(relaLayout_modifysecrect);
        C(relaLayout_mycollection);
        C(userName);
        // Shows the label, name and avatar for whatever user info is stored now. LoginSus or
        // refreshUserDetail update them later.
        refreshUserDetail("");
    }

    public void initData() {
        dashboardPresenter = new DashboardPresenterImpl(getContext(), this);
    }

    @Override
    public String getTabTitle() {
        return this.tabTitle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBusProvider.get().unregister(this);
    }

    @Override
    public View GetNTabView(Context ct) {
        // Inflates a new tab header on every call, filling its image with tabIconRes and its text
        // with tabTitle.
        View view = LayoutInflater.from(ct).inflate(R.layout.tabview_layout, null);
        ImageView tabIcon = view.findViewById(R.id.tab_content_image);
        tabIcon.setImageResource(tabIconRes);
        TextView tabText = view.findViewById(R.id.tab_content_text);
        tabText.setText(this.tabTitle);
        Log.e(TAG, "GetNtabview:" + tabTitle);
        return view;
    }

    /**
     * The String payload is unused and the user comes from MyApplication. Unlike
     * refreshUserDetail, this leaves the view as it is when no user is stored. EventType_GetPsSus
     * is also subscribed by refreshUserDetail, so that tag runs both handlers.
     */
    @Subscribe(tags = {@Tag("EventType_SignUpSus"), @Tag("EventType_GetPsSus"), @Tag("EventType_LoginSus")},
            thread = EventThread.MAIN_THREAD)
    public void LoginSus(String obj) {
        //注册事件，全局事件接收者
        SignInResultBean.UserInfoBean bean = MyApplication.getUserInfo();
        if (bean != null) {
            setUserHead(bean.getUserImgPath());
            setUserName(bean.getPhone());
            signOut.setText("退出");
        }
    }

    @Subscribe(tags = {@Tag("EventType_TokenValid")},
            thread = EventThread.MAIN_THREAD)
    public void TokenValid(String obj) {
        //注册事件，全局事件接收者
        MyApplication.setUserInfo(null);
        refreshUserDetail("");
        ToastUtils.toast(getActivity(), "验证失效，重新登录");
    }

    @Subscribe(tags = {@Tag("EventType_RefreshUserDetail"), @Tag("EventType_GetPsSus")},
            thread = EventThread.MAIN_THREAD)
    public void refreshUserDetail(String obj) {
        // With no stored user, the name shows "请注册" and the avatar goes back to bj_icon.
        SignInResultBean.UserInfoBean bean = MyApplication.getUserInfo();
        if (bean != null) {
            setUserHead(bean.getUserImgPath());
            setUserName(bean.getPhone());
            signOut.setText("退出");
        } else {
            // Cancelling any pending Glide load on userHead first keeps a late avatar download
            // from replacing the default image.
            Glide.with(getContext()).clear(userHead);
            userHead.setImageResource(R.drawable.bj_icon);
            setUserName("请注册");
            signOut.setText("登录");
        }
    }

    @Subscribe(tags = {@Tag("EventType_RefreshUserHead")},
            thread = EventThread.MAIN_THREAD)
    public void updateUserHead(String path) {
        // A null path is dropped here; setUserHead also drops an empty one.
        if (path != null) setUserHead(path);
    }

    public void setUserName(String name) {
        userName.setText(name);
    }


    public void setUserHead(String img) {
        // Null or empty paths leave the current image in place, which is why refreshUserDetail
        // resets the avatar itself rather than calling this.
        if (img == null || img.isEmpty()) return;
        // Starts from the app-wide Glide options and sets bj_icon as both placeholder and error
        // image, so a slow or failed load looks like the logged-out avatar.
        RequestOptions gldOps = MyApplication.getGlideRequestOptions().error(R.drawable.bj_icon)
                .placeholder(R.drawable.bj_icon);
        Glide.with(getContext()).load(img).apply(gldOps).into(userHead);
    }

    @Override
    protected void processClick(View view) {
        // Read once up front; each branch re-checks MyApplication.getUserInfo() for null, and the
        // profile branch uses bean only after that check finds a user.
        SignInResultBean.UserInfoBean bean = MyApplication.getUserInfo();
        switch (view.getId()) {
            // With no stored user, a tap on avatar or name opens sign-up; with a user it does
            // nothing.
            case R.id.userHead:
            case R.id.userName:
                if (MyApplication.getUserInfo() == null) {
                    Navigator.CallSignUpActivity(getContext());
                }
                break;
            case R.id.relLayout_profile:
                if (MyApplication.getUserInfo() == null) {
                    Navigator.CallLoginActivity(getContext());
                } else {
                    // User type 1 opens the consumer form, and types 2 and 3 both open the company
                    // form; any other type makes the tap do nothing.
                    if (1 == bean.getUserType()) {
                        Navigator.CallImproveConsumerActivity(getContext());
                    } else if (3 == bean.getUserType()) {
                        Navigator.CallImproveCompanyActivity(getContext());
                    } else if (2 == bean.getUserType()) {
                        Navigator.CallImproveCompanyActivity(getContext());
                    }
                }
                break;
            case R.id.relaLayout_modifysecrect:
                if (MyApplication.getUserInfo() == null) {
                    Navigator.CallLoginActivity(getContext());
                } else {
                    Navigator.CallForgetPsActivity(getContext(), R.string.modifyPs);
                }
                break;
            case R.id.relaLayout_mycollection:
                if (MyApplication.getUserInfo() == null) {
                    Navigator.CallLoginActivity(getContext());
                } else {
                    Navigator.CallMineCollectionActivity(getContext());
                }
                break;
            case R.id.relaLayout_about:
                // The only row that opens without checking for a stored user.
                Navigator.CallWebview(getContext(), Constants.aboutUsUrl, "关于我们");
                break;
            case R.id.signOut:
                // The button's text was set to "登录" by refreshUserDetail when no user is stored,
                // and the tap then opens login; otherwise it signs out.
                if (MyApplication.getUserInfo() == null) {
                    Navigator.CallLoginActivity(getContext());
                } else {
                    startSignout();
                }
                break;
            default:
                break;
        }
    }

//presenter begin

    @Override
    public void showProgressDialog() {

    }

    /**
     * Progress callbacks from the presenter are ignored, so this tab shows no loading indicator.
     */
    @Override
    public void hidProgressDialog() {

    }

    @Override
    public void showError(String error) {
        ToastUtils.toast(getContext(), error);
    }
//presenter end

    public void startSignout() {
        // Signs out on the device only: clears the stored user and redraws the logged-out state.
        MyApplication.setUserInfo(null);
        refreshUserDetail("");
    }

    @Override
    public void signOut(SignoutResultBean result) {
        // The stored user is cleared only when successFlag is set, but the message is toasted
        // either way, so a failed sign-out keeps the user shown and reports why.
        if (result.isSuccessFlag()) {
            MyApplication.setUserInfo(null);
            refreshUserDetail("");
        }
        ToastUtils.toast(getContext(), result.getMessage());
    }

}
