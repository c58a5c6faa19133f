/*
 * A lazily created singleton that holds the current BaseActivity and a list of registered
 * activities, together with assorted window, animation and keyboard helpers. Progress dialogs are
 * shown on the current activity only while it is not finishing. A delayed show is a MSG_DIALOG
 * message on the internal handler, and dismissDialog cancels it, so a dismiss that arrives before
 * the delay ends prevents the dialog from appearing. The activity list supports class-based
 * removal, which also finishes the matches, and exitApp, which finishes every entry, stops the
 * notification service and ends the process.
 */
package com.valbetec.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valbetec.app.activity.BaseActivity;
import com.valbetec.app.dialog.LoadDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager implements Handler.Callback {
	private static ActivityManager instance;
	private BaseActivity currentActivity; // 当前的Activity

	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the singleton, so the
	 * first getInstance call must come from a looper thread such as the main thread.
	 */
	private Handler handler = new Handler(this);
	private final static int MSG_DIALOG = 1;
	
	private List<Activity> activityList = new ArrayList<Activity>();
	
	public boolean updateMainProduct = false;
	
	public static synchronized ActivityManager getInstance() {
		if (instance == null)
			instance = new ActivityManager();
		return instance;
	}
	
	public Handler getHandler() {
		return handler;
	}

	/**
	 * 隐藏状态栏
	 **/
	public void setFullView(View view) {
		//设置沉浸式模式
		view.setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

	public void setCurrentActivity(BaseActivity activity) {
		currentActivity = activity;
	}

	public BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	public synchronized void showDialog() {
		// A finishing activity is skipped so that no dialog window is attached to a screen that is
		// closing.
		if (currentActivity != null && !currentActivity.isFinishing()) {
			try {
				currentActivity.showProgress("", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void showDialog(String msg, boolean cancleAble) {
		if (currentActivity != null && !currentActivity.isFinishing()) {
			try {
				currentActivity.showProgress(msg, cancleAble);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void showDialog(String msg, boolean cancleAble, LoadDialog.OnCancelListener cancelListener) {
		if (currentActivity != null && !currentActivity.isFinishing()) {
			try {
				currentActivity.showProgress(msg, cancleAble, cancelListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The delay is in milliseconds. For example, after showDialog(500), a dismissDialog at 200 ms
	 * removes the pending message and no dialog is ever shown.
	 */
	public synchronized void showDialog(int delay) {
		handler.sendEmptyMessageDelayed(MSG_DIALOG, delay);
	}

	public synchronized void showDialog(String msg) {
		showDialog(msg, true);
	}

	public synchronized void showDialog(String msg, LoadDialog.OnCancelListener cancelListener) {
		showDialog(msg, true, cancelListener);
	}

	public synchronized void dismissDialog() {
		// The pending delayed show is cancelled first; otherwise it could pop the dialog up after
		// this dismissal.
		handler.removeMessages(MSG_DIALOG);
		if (currentActivity != null) {
			try {
				currentActivity.dismissProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_DIALOG) {
			showDialog();
		}
		// Returning false lets the Handler continue with its own handleMessage after this
		// callback.
		return false;
	}
	
	public void addActivity(Activity activity){
		try {
			activityList.add(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeActivity(Activity activity){
		try {
			activityList.remove(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matching is by exact class name, so subclasses of cls are not affected. Every matching
	 * instance is removed through the iterator, which avoids a ConcurrentModificationException,
	 * and finished unless it is already finishing.
	 */
	public void removeActivity(Class<? extends Activity> cls){
		try {
			if (activityList != null) {
				
				Iterator<Activity> iterator = activityList.iterator();
				while (iterator.hasNext()) {
					Activity activity = iterator.next();
					if (activity.getClass().getName().equals(cls.getName())) {
						iterator.remove();
						if (!activity.isFinishing())activity.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean containActivity(Class<? extends Activity> cls){
		try {
			
			// Like removeActivity(Class), this uses exact name equality, so an instance of a
			// subclass does not count.
			for (Activity activity : activityList) {
				if (activity.getClass().getName().equals(cls.getName())) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The list is not cleared here. The notification service is stopped before System.exit(0) ends
	 * the process.
	 */
	public void exitApp() {
		for (Activity activity : activityList) {
			if (activity != null)
				activity.finish();
		}
		CustomApplicaiton.getInstance().stopNotification();
		System.exit(0);
	}

	public void setDialogActivityMeasure(Activity activity) {
		WindowManager d=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display disp=d.getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes(); //获取对话框当前的参数值
	    // Both sides are 70% of the display, truncated to int. A 1080 × 1920 display gives a 756 ×
	    // 1344 window.
	    layoutParams.width = (int)(disp.getWidth()*0.7);
	    layoutParams.height = (int)(disp.getHeight()*0.7);
        activity.getWindow().setAttributes(layoutParams);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param f
	 */
	public void backgroundAlpha(Activity context, float f) {

		WindowManager.LayoutParams params = context.getWindow().getAttributes();

		// The value applies to the whole window of the given activity.
		params.alpha = f; // 0~1

		context.getWindow().setAttributes(params);
	}

	/**
	 * 显示对话框的背景色。降低透明度
	 */
	public void showDialogBackground(Activity context){
		// 0.4f dims the screen behind a popup; dismissDialogBackground restores full opacity with
		// 1f.
		backgroundAlpha(context,0.4f);
	}

	/**
	 * 隐藏对话框的背景色，提高绘制的透明度
	 */
	public void dismissDialogBackground(Activity context){
		backgroundAlpha(context,1f);
	}

	//设置旋转动画
	public void setRotateAnim(View v){
		// The view swings between -30° and 30° around its centre. One pass plus six reversed
		// repeats at 60 ms each make seven passes, about 420 ms of shaking.
		RotateAnimation rotateAnimation = new RotateAnimation(-30, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		//设置动画重复模式
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		//设置动画循环次数
		rotateAnimation.setRepeatCount(6);
		//设置动画时长
		rotateAnimation.setDuration(60);
		//设置动画插入器
		rotateAnimation.setInterpolator(new LinearInterpolator());
		v.startAnimation(rotateAnimation);
	}

	/**
	 * 关闭软键盘，并禁止获取焦点时弹出软键盘
	 * @param editText
	 * @param context
	 */
	public void hideSoftKeyBoard(EditText editText,Context context){
		InputMethodManager imm =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != editText)
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// setShowSoftInputOnFocus is looked up by reflection and any failure is only printed. A
		// null editText makes the reflective invoke throw, which is caught here too.
		if (Build.VERSION.SDK_INT > 10) {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
}
