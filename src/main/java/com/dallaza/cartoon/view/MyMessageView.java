/*
 * Callbacks through which a screen receives messages as a CommentBean or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.CommentBean;

public interface MyMessageView extends View {
    void onSuccess(CommentBean commentBean);
    void onError(String error);
}
