package com.valbetec.app.model;

import java.io.Serializable;

/**
 * @Description: 聊天对象
 */
public class SysMessageDTO implements Serializable {
    /**
     * Public fields with no accessors; each may be null.
     */
    public String nickName;//姓名
    public String avatar;//头像
    public String content;//消息
}
