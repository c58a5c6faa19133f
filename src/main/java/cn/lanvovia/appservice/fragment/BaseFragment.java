package cn.lanvovia.appservice.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the old home screen's tabs: each names its tab (title and tab view). Views registered
 * with C report their taps to processClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    public abstract String getTabTitle();

    /** The tab's view: its icon and title (tabview_layout). */
    public abstract View GetNTabView(Context ct);

    /** Taps on the view go to processClick. */
    protected void C(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    protected void processClick(View view) {
    }
}
