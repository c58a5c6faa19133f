package com.valbetec.app.model;

import java.io.Serializable;

/**
 * IM用户信息
 */
public class ImUserVo implements Serializable {
}
