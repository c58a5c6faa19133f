/* Stand-in for EasyFloat 1.x (not served by any registry): only the members this app calls. */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    RESULT_RIGHT
}
