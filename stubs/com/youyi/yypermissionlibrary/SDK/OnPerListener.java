/**
 * Stands in for the maker's permission library: the answer of a permission request
 * (yes = every permission granted; error = why not, "" when granted).
 */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean yes, String error);
}
