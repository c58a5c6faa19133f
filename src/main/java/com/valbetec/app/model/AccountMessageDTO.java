/*
 * Serializable holder for an account message's title, content, button text and link type.
 */
package com.valbetec.app.model;

import java.io.Serializable;

public class AccountMessageDTO implements Serializable {
    public String button;
    public String content;
    public String linkType;
    public String title;

}
