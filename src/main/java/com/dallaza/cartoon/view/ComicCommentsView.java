/*
 * Callbacks through which a screen receives comments as a SectionCommentBean or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.SectionCommentBean;

public interface ComicCommentsView extends View {
    void onSuccess(SectionCommentBean commentBean);
    void onError(String error);
}
