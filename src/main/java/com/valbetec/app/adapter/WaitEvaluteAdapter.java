/*
 * Lists orders waiting for an evaluation, showing company, goods name, total price and both
 * addresses on each row. getView recycles row views and rebinds a MyHoder to the EvaluateDetailVO
 * at that position. Each row's button opens PublishEvaluateActivity with that order and two fixed
 * integer extras, and the adapter itself does nothing with the result.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.activity.order.PublishEvaluateActivity;
import com.valbetec.app.model.EvaluateDetailVO;
import com.valbetec.app.utils.ClickUtils;
import com.valbetec.app.utils.StringHelp;

import java.util.List;

public class WaitEvaluteAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The caller's list object itself; it is null until setList, which counts as zero rows.
     */
    private List<EvaluateDetailVO> list;

    private Context context;

    public WaitEvaluteAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<EvaluateDetailVO> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list passed to setList, so setList with a non-null list must come first.
     */
    public void  addList(List<EvaluateDetailVO> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHoder hoder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.item_wait_evalute,null);
            hoder = new MyHoder(view);
            view.setTag(hoder);
        } else {
            hoder = (MyHoder)view.getTag();
        }

        // The button's listener is set once per holder and reads option when tapped, so rebinding
        // option here makes it open the order the row now shows.
        hoder.option = list.get(i);
        hoder.index = i;
        hoder.update();
        return view;
    }


    private class MyHoder extends RecyclerView.ViewHolder {

        EvaluateDetailVO option;
        int index;

        private TextView companyNameTv;
        private TextView orderNameTv;
        private TextView orderAmtTv;
        private TextView shouNameTv;
        private TextView faNameTv;
        private TextView rightButTv;

        public MyHoder(View view) {
            super(view);

            companyNameTv = view.findViewById(R.id.companyNameTv);
            orderNameTv = view.findViewById(R.id.orderNameTv);
            orderAmtTv = view.findViewById(R.id.orderAmtTv);
            shouNameTv = view.findViewById(R.id.shouNameTv);
            faNameTv = view.findViewById(R.id.faNameTv);
            rightButTv = view.findViewById(R.id.rightButTv);

            rightButTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeat taps so only one evaluation screen opens.
                    if (ClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    Intent intent = new Intent(context, PublishEvaluateActivity.class);

                    // The model goes in whole under "_model", so EvaluateDetailVO must be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("_model", option);
                    intent.putExtra("evaluateType", 1);
                    intent.putExtra("evaluateUserType", 3);
                    context.startActivity(intent);
                }
            });
        }

        public void update() {
            companyNameTv.setText(option.getCompanyName());
            orderNameTv.setText(option.getGoodsName());
            orderAmtTv.setText("￥" + StringHelp.formatMoneyFen(option.getTotalPrice()));
            shouNameTv.setText(option.getReceiveAddress());
            faNameTv.setText(option.getSenderUserAddress());
            // Set on every bind so a recycled row always shows the button.
            rightButTv.setVisibility(View.VISIBLE);
        }
    }
}
