package cn.lanvovia.appservice.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvovia.appservice.R;

/**
 * Base of the old screens. onCreate runs setUpContentView, initView and initData in that order;
 * setUpContentView calls setContentView(layout, title, mode), which binds the ButterKnife views.
 * Every layout includes the title bar (common_toolbar). Views registered with C or setClick report
 * their taps to processClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener {
    /** No title: the screen sets one itself (setUpTitle). */
    public static final int NO_TITLE = -1;
    /** Mode of a root screen: its title bar has no back arrow. */
    public static final int MODE_ROOT = 3;

    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpContentView();
        initView();
        initData();
    }

    /** Sets the layout with setContentView(layout, title, mode). */
    protected abstract void setUpContentView();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Shows the layout and binds its views. titleRes is the title's string, or NO_TITLE; mode 0 puts
     * a back arrow in the title bar that closes the screen, MODE_ROOT leaves it out.
     */
    protected void setContentView(int layoutRes, int titleRes, int mode) {
        setContentView(layoutRes);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(this);
        if (mode != MODE_ROOT) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (titleRes != NO_TITLE) {
            toolbar_title.setText(titleRes);
        }
    }

    public void setUpTitle(String title) {
        toolbar_title.setText(title);
    }

    /** Taps on the view go to processClick. */
    protected void C(View view) {
        view.setOnClickListener(this);
    }

    protected void setClick(View view) {
        C(view);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /** A tap on a view registered with C, setClick or as the screen's listener. */
    protected void processClick(View v) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
