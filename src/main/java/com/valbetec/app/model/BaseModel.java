package com.valbetec.app.model;

import java.io.Serializable;

/**
 * 父类实体基类
 *
 */
public class BaseModel implements Serializable {

}
