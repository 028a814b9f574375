// Stand-in for the maker's yypermissionlibrary, which no registry serves: the outcome of a
// permission request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}
