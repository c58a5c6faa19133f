/*
 * Pairs a role's display text with its numeric role type.
 */
package com.valbetec.app.bean;

public class RoleTypeBean {
    public String roleNameString;
    public int roleType;
}
