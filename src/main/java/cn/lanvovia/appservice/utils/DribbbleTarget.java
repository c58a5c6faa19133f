/*
 * Empty class that declares no fields or methods.
 */
package cn.lanvovia.appservice.utils;

public class DribbbleTarget {
}
