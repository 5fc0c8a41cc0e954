// Stand-in for SmartRefreshLayout 1.0.x (constant.SpinnerStyle): how a header or footer appears.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
