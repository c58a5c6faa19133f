/*
 * Lists companies the user has published, showing name, contact, main business and address per
 * row, with edit and delete actions. Edit loads the company's full record through DataManager and
 * opens RzPageActivity with it. Delete asks DataManager to remove the company and, on success,
 * drops it from the held list and redraws. Rows reuse a tag-held MyHoder whose option is rebound
 * on each getView, so both actions read the company shown at tap time.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.RzPageActivity;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.model.GeneralCompanyModel;

import java.util.List;

public class PublishAdapter extends BaseAdapter {
    private List<GeneralCompanyModel> list;
    private Context context;

    private LayoutInflater inflater;

    public PublishAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Holds the list as given. A null list shows no rows.
     */
    public void setList(List<GeneralCompanyModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHoder hoder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_publish_adapter, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        hoder.option = list.get(position);
        hoder.index = position;
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        private TextView pubNameTv;
        private TextView pubCoatactTv;
        private TextView pubMainTv;
        private TextView pubAdrTv;

        GeneralCompanyModel option;
        int index;

        public MyHoder(View view) {
            super(view);
            pubNameTv = view.findViewById(R.id.pubNameTv);
            pubCoatactTv = view.findViewById(R.id.pubCoatactTv);
            pubMainTv = view.findViewById(R.id.pubMainTv);
            pubAdrTv = view.findViewById(R.id.pubAdrTv);

            view.findViewById(R.id.editLinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit requests the company's detail by id. On success status.obj is cast to
                    // GeneralCompanyModel and passed as _model; on failure the server message is
                    // toasted.
                    DataManager.getInstance().getMyReleaseCompanyDetail(option.getGeneralCompanyId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                Intent intent = new Intent(context, RzPageActivity.class);
                                intent.putExtra("_model", (GeneralCompanyModel) status.obj);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
            view.findViewById(R.id.deleteLinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The company is captured before the request because the holder may be rebound
                    // to another row while the delete is in flight. The callback must remove the
                    // company that was tapped, not whatever option points to by then.
                    final GeneralCompanyModel deleted = option;
                    DataManager.getInstance().deleteCompany(deleted.getGeneralCompanyId(), new OnDataListener() {
                        @Override
                        public void callBack(HttpStatus status) {
                            if (status.success) {
                                // remove(Object) drops the first element equal to the deleted
                                // company. setList kept the caller's list by reference, so the
                                // caller's list shrinks as well.
                                list.remove(deleted);
                                // Redraws so the removed row disappears and every following row
                                // moves up one position.
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, status.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Every field is set on every bind, so a recycled row keeps none of the previous company's
         * text.
         */
        public void update() {
            pubNameTv.setText(option.getCompanyName());
            pubCoatactTv.setText(option.getConcatName());
            pubMainTv.setText(option.getMainBusiness());
            pubAdrTv.setText(option.getAddress());
        }
    }
}
