/*
 * Abstract base for the app's fragments. onCreateView inflates the layout id a subclass gives from
 * contentViewId, then onViewCreated calls initView, so subclasses look up their views only after
 * inflation. It also sends toasts through AppInfoUtils and offers startActivity overloads that put
 * an optional payload under the extra keys "_model" or "_index"; getModel reads "_model" back from
 * the host's intent. The main-thread EventBus handler is empty for subclasses to override, and
 * this class never registers itself.
 */
package com.valbetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.utils.AppInfoUtils;
import com.valbetec.app.utils.Logger;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * <p>Description: fragment基类</p>
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mRootView;
    public final String TAG = getClass().getSimpleName();
    protected boolean isFragmentHide = false;

    public BaseActivity getMainActivity() {
        // requireActivity throws if the fragment is not attached, and the cast fails unless the
        // host extends BaseActivity.
        return (BaseActivity) requireActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // getView is null before onCreateView and after onDestroyView, so call this only between
        // them; the unchecked cast lets callers assign the result to any View type.
        return (T) (getView().findViewById(id));
    }

    /**
     * 事件处理
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage messageEvent) {

    }

    private int mLayout;

    public BaseFragment() {

    }

    protected ViewGroup viewGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("fragment " + getClass().getSimpleName() + " onCreateView LayoutInflater");
        viewGroup = container;
        mLayout = contentViewId();
        // A contentViewId of 0 means no layout, so the framework default supplies the view; for a
        // plain Fragment that default is null.
        if (mLayout != 0) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(mLayout, container, false);
        } else {
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("fragment", getClass().getSimpleName() + " onViewCreated onViewCreated");
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("fragment", getClass().getSimpleName() + " onCreate");
    }

    protected void toast(int id) {
        // Negative ids are skipped rather than passed to getString, which would throw for them.
        if (id < 0) {
            return;
        }
        toast(getString(id));
    }

    protected void toast(String text) {
        AppInfoUtils.toast(text);
    }

    protected abstract void initView();

    protected abstract int contentViewId();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentHide = hidden;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }

    public void startActivity(Class<?> cls, Serializable paramsObj) {
        Intent intent = new Intent(requireActivity(), cls);
        if (paramsObj != null) {
            // A null payload leaves the extra out, so getModel in the started screen returns null.
            intent.putExtra("_model", paramsObj);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, String receipt) {
        Intent intent = new Intent(requireActivity(), cls);
        if (receipt != null) {
            intent.putExtra("_index", receipt);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, int receipt) {
        Intent intent = new Intent(requireActivity(), cls);
        // Shares the "_index" key with the String overload, so the receiver must read it with the
        // matching type.
        intent.putExtra("_index", receipt);
        startActivity(intent);
    }

    public void onResumeCommon() {
        Logger.d("fragment", getClass().getSimpleName() + " onResumeCommon");
    }

    public void onPauseCommon() {
        Logger.d("fragment", getClass().getSimpleName() + " onPauseCommon");
    }

    protected boolean onBackAction() {
        // Default back handling finishes the host activity and returns true to report the event as
        // consumed.
        requireActivity().finish();
        return true;
    }

    public Serializable getModel() {
        // getActivity is null once the fragment is detached, so call this only while attached.
        Intent intent = getActivity().getIntent();
        return intent.getSerializableExtra("_model");
    }

}
