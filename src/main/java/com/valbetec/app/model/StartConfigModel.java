/*
 * Serializable holder for a list of PicBean entries and a seconds count, with plain accessors.
 */
package com.valbetec.app.model;

import com.valbetec.app.bean.PicBean;

import java.io.Serializable;
import java.util.List;

public class StartConfigModel implements Serializable {

    List<PicBean> pictureLinkVOList;
    int seconds;

    /**
     * The accessor names drop the List suffix but still read and write pictureLinkVOList.
     */
    public List<PicBean> getPictureLinkVO() {
        return pictureLinkVOList;
    }

    public void setPictureLinkVO(List<PicBean> pictureLinkVO) {
        this.pictureLinkVOList = pictureLinkVO;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
