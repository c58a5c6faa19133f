/*
 * Empty element type for CategoryResponse's category list; it declares no fields.
 */
package cn.lanvovia.appservice;

public class Category {
}
