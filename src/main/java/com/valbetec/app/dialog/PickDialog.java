/*
 * Builds and immediately shows wheel pickers from the bigkoo pickerview library. One is a one- to
 * three-level option picker that reports selected positions to an OnTimePositionListener; the
 * other is a date picker that passes the chosen date to an OnTimeSelectListener. Each uses a
 * custom layout whose finish button calls returnData, which fires the selection callback, and then
 * dismisses; its cancel button only dismisses. The built pickers are kept in fields so those
 * button handlers can reach them at click time, and each init call replaces the field with a new
 * picker.
 */
package com.valbetec.app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valbetec.app.R;
import com.valbetec.app.listener.OnTimePositionListener;

import java.util.Calendar;
import java.util.List;

public class PickDialog<T> {
    private TimePickerView pvCustomTime;
    private OptionsPickerView<T> pvCustomOptions;

    /**
     * showType sets the depth: 1 uses only options1Items, 2 adds options2Items and 3 adds
     * options3Items. Lists for unused levels are ignored. Any other value builds a picker with no
     * data set and never calls the listener.
     */
    public void initCustomOptionPicker(Context context,String title,final int showType,
                                       List<T> options1Items,
                                       List<List<T>> options2Items,
                                       List<List<List<T>>> options3Items,
                                       final OnTimePositionListener listener) {//条件选择器初始化

        // This picker is not shown as a dialog and ignores outside taps, so only its finish or
        // cancel button closes it.
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(listener==null){
                    return;
                }
                // Levels beyond showType are reported as -1; for example, showType 2 with rows 3
                // and 0 selected gives onPosotionSelect(3, 0, -1).
                if(showType==1){
                    listener.onPosotionSelect(options1,-1,-1);
                }else if(showType==2){
                    listener.onPosotionSelect(options1, option2,-1);
                }else if(showType==3){
                    listener.onPosotionSelect(options1, option2,options3);
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        TextView pickerTitleTv =v.findViewById(R.id.pickerTitleTv);
                        pickerTitleTv.setText(title);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel positions through the
                                // select listener above before the picker is dismissed.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();


                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();

                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(4)
                .setItemVisibleCount(5)
                .setDividerColor(context.getResources().getColor(R.color.home_line))
                .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.edit_item_black))
                .setTextColorOut(context.getResources().getColor(R.color.color_c5))
                .build();

        // Item lists are attached after build and before show; each inner list holds the children
        // of the parent item at the same index.
        if(showType==1){
            pvCustomOptions.setPicker(options1Items);//一级选择器
        }else if(showType==2){
            pvCustomOptions.setPicker(options1Items, options2Items);
        }else if(showType==3){
            pvCustomOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }

        pvCustomOptions.show();
    }

    public void initCustomTimePicker(Context context,String title,int endYearSpace,boolean isFromNow,
                                     final OnTimeSelectListener listener) {
        initCustomTimePicker(context,title,endYearSpace,isFromNow,true,true,listener);
    }
    /**
     * showYear and showMonth toggle the first two wheels. The day wheel is always shown, and hour,
     * minute and second are always hidden, following the order of the labels.
     */
    public void initCustomTimePicker(Context context,String title,int endYearSpace,boolean isFromNow,
                                     boolean showYear,boolean showMonth,
                                     final OnTimeSelectListener listener) {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // When isFromNow is true the range starts now, so past dates cannot be picked; otherwise
        // it starts in 1910 at month index 1, which Calendar's zero-based months read as February.
        if(!isFromNow) {
            startDate.set(1910, 1, 1);
        }
        Calendar endDate = Calendar.getInstance();
        // The range ends endYearSpace years after today; for example, 2 allows dates up to the
        // same day two years ahead.
        endDate.add(Calendar.YEAR,endYearSpace);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(context, listener)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setContentTextSize(14)
                .setLineSpacingMultiplier(4)
                .setItemVisibleCount(5)
                .setDividerColor(context.getResources().getColor(R.color.home_line))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setTextColorCenter(context.getResources().getColor(R.color.edit_item_black))
                .setTextColorOut(context.getResources().getColor(R.color.color_c5))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        TextView pickerTitleTv =v.findViewById(R.id.pickerTitleTv);
                        pickerTitleTv.setText(title);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the selected date to the OnTimeSelectListener given by
                                // the caller, then closes the picker.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();


                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{showYear, showMonth, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();
        // Unlike the option picker, this one is shown as a dialog that an outside tap also closes.
        pvCustomTime.show();
    }

}
