/*
 * Backs an auto-complete style dropdown of SendAdrBean entries that come from a server search, not
 * from local filtering. When the widget filters on typed text, MyFilter's performFiltering returns
 * an empty result. publishResults then calls DataManager.searchMyAddress with the type given at
 * construction and the typed text, and its callback replaces mObjects and notifies observers. Both
 * the main view and the dropdown view are built by createViewFromResource. It requires the layout
 * root to be a TextView and routes a click on a row to the OnItemClickLister passed in.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.valbetec.app.bean.SendAdrBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseAdapter implements Filterable {

	private final Object mLock = new Object();
	private Context mContext = null;
	private MyFilter mFilter = null;
	private LayoutInflater mInflater = null;
	private List<SendAdrBean> mObjects = new ArrayList<>();
	private int mResource;
	private int mDropDownResource;

	public final static String SPLIT_TAG = "-";
	public final static String SPLIT_DESC_START_TAG = "[";
	public final static String SPLIT_DESC_END_TAG = "]";

	/**
	 * Passed unchanged to searchMyAddress as the first argument of every search; its meaning is
	 * set by whoever builds the adapter.
	 */
	private int type;
	private OnItemClickLister lister;

	public FilterAdapter(Context context, int textViewResourceId, int type, OnItemClickLister lister) {
		init(context, textViewResourceId);
		this.type = type;
		this.lister = lister;
	}

	private void init(Context context, int textViewResourceId) {
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Main and dropdown rows share one layout until setDropDownViewResource replaces the
		// dropdown one.
		mDropDownResource = mResource = textViewResourceId;
		mFilter = new MyFilter();
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public SendAdrBean getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mResource);
	}

	private View createViewFromResource(final int position, View convertView, ViewGroup parent, int resource) {
		View view;
		if (convertView == null) {
			view = mInflater.inflate(resource, parent, false);
			// Freshly inflated rows are forced to the parent's full width and to wrap their
			// content in height; recycled rows keep what they already have.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			view = convertView;
		}

		TextView text;

		// The layout root itself must be a TextView; any other root makes the cast fail, and that
		// failure is rethrown as an IllegalStateException stating the requirement.
		try {
			text = (TextView) view;
		} catch (ClassCastException e) {
			throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
		}
		final SendAdrBean item = getItem(position);

		if (item instanceof CharSequence) {
			text.setText((CharSequence) item);
		} else {
			// Name and phone are joined by two spaces, e.g. name "Li" and phone "123" show as "Li
			// 123".
			text.setText(item.getName() + "  " + item.getPhone());
		}

		// The listener is set again on every bind so that a recycled row reports the item it now
		// shows, not the one it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XLog.d("item:" + item.getName());
				if (lister != null) {
					lister.onPick(item);
				}
			}
		});
		return view;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			// No work happens in the background step, so the results passed on to publishResults
			// are always empty and the real query starts from there.
			return new FilterResults();
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// A null constraint sends no request, so the previous entries stay.
			if (null != constraint) {
				DataManager.getInstance().searchMyAddress(type, constraint.toString(), new OnDataListener() {
					@Override
					public void callBack(HttpStatus status) {
						// A failed status or a null list also leaves the previous entries
						// untouched.
						if (status.success) {
							List<SendAdrBean> mAddrList = (List<SendAdrBean>) status.obj;
							if (null != mAddrList) {
								XLog.d("list size:" + mAddrList.size());
								mObjects.clear();
								mObjects.addAll(mAddrList);
								XLog.d(",mObject size:" + mObjects.size());
								// A non-empty result notifies a data change; an empty one
								// invalidates the data set instead.
								if (mObjects.size() > 0)
									notifyDataSetChanged();
								else
									notifyDataSetInvalidated();
							}
						}
					}
				});
			}
		}
	}

	public void setDropDownViewResource(int resource) {
		mDropDownResource = resource;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent, mDropDownResource);
	}

	public interface OnItemClickLister {
		void onPick(SendAdrBean ret);
	}
}
