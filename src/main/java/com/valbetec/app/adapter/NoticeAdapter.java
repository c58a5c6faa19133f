/*
 * Lists a user's notices with title, content, creation time, avatar and an unread marker, and
 * opens a notice when its row is tapped. getView binds the entry into a holder, and update redraws
 * the row from it. Tapping a notice whose status is 0 asks DataManager to mark it read. If that
 * succeeds, the entry's status becomes 1, a UPADTE_RED message is posted on EventBus, and the list
 * is redrawn so the marker disappears. The notice dialog opens at once whether or not the request
 * succeeds. addList appends into the list passed to setList, so setList must come first.
 */
package com.valbetec.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetec.app.R;
import com.valbetec.app.bean.NoticeBean;
import com.valbetec.app.data.DataManager;
import com.valbetec.app.data.OnDataListener;
import com.valbetec.app.dialog.NoticeDialog;
import com.valbetec.app.http.HttpStatus;
import com.valbetec.app.message.BaseMessage;
import com.valbetec.app.message.MessageType;
import com.valbetec.app.utils.GlideHelp;
import com.valbetec.app.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoticeAdapter extends BaseAdapter {

    private List<NoticeBean> list;
    private Context context;
    private LayoutInflater inflater;

    public NoticeAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<NoticeBean> list) {
        this.list.addAll(list);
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
        MyHoder hoder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adpater_notice_list, null);
            hoder = new MyHoder(convertView);
            convertView.setTag(hoder);
        } else {
            hoder = (MyHoder) convertView.getTag();
        }
        hoder.option = list.get(position);
        hoder.update();
        return convertView;
    }

    private class MyHoder extends RecyclerView.ViewHolder {
        NoticeBean option;
        private TextView noticeTitleTv;
        private TextView noticeContentTv;
        private TextView noticeTimeTv;
        private TextView redTextView;
        private ImageView titleLogoIv;

        public MyHoder(View itemView) {
            super(itemView);
            noticeTitleTv = itemView.findViewById(R.id.noticeTitleTv);
            noticeContentTv = itemView.findViewById(R.id.noticeContentTv);
            noticeTimeTv = itemView.findViewById(R.id.noticeTimeTv);
            redTextView = itemView.findViewById(R.id.redTextView);
            titleLogoIv = itemView.findViewById(R.id.titleLogoIv);
            // Set once per holder. option is read at click time, so the click acts on whichever
            // row the recycled view is showing then.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured before the request so the callback updates the notice that was
                    // tapped, even if this view is rebound to another row before the reply
                    // arrives.
                    final NoticeBean clicked = option;
                    // Only status 0 sends the read request; a notice with any other status is just
                    // shown.
                    if (clicked.getStatus() == 0) {
                        DataManager.getInstance().updateRead(option.getUserNoticeId(), new OnDataListener() {
                            @Override
                            public void callBack(HttpStatus status) {
                                if (status.success) {
                                    clicked.setStatus(1);
                                    EventBus.getDefault().post(new BaseMessage(MessageType.UPADTE_RED));
                                    // The redraw runs update again, which hides the marker now
                                    // that the status is 1.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    // Opens right after the request is started, without waiting for its reply.
                    new NoticeDialog(context, option.getContent()).show();
                }
            });
        }

        public void update() {
            noticeTitleTv.setText(option.getTitle());
            noticeContentTv.setText(option.getContent());

            String timer = "";
            // An empty or missing time, or one that does not parse as a number of milliseconds,
            // leaves the time label blank. A parsed value is formatted through Utils.formatUTC
            // with the pattern given here.
            if (!TextUtils.isEmpty(option.getGmtCreate())) {
                try {
                    timer = Utils.formatUTC(Long.valueOf(option.getGmtCreate()), "yyyy.MM.dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            noticeTimeTv.setText(timer);
            // Only status 1 hides the marker, so every other status shows it, not only 0.
            if (option.getStatus() == 1) {
                redTextView.setVisibility(View.GONE);
            } else {
                redTextView.setVisibility(View.VISIBLE);
            }

            // The avatar is requested again on every bind, and the placeholder shows while it
            // loads.
            GlideHelp.requestManager().load(option.getUserAvatar()).placeholder(R.mipmap.pic_circle_logo).dontAnimate().into(titleLogoIv);
        }


    }
}
