/*
 * A PopupWindow subclass that adds nothing beyond constructing the base with a Context.
 */
package com.example.cbw.tangcoo.view;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 选择图片的弹窗
 */
public class SelectPicPopupWindow extends PopupWindow {
    public SelectPicPopupWindow(Context context) {
        super(context);
    }
}
