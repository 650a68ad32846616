/*
 * Callbacks through which a screen receives a ComicSectionsBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.ComicSectionsBean;

public interface ComicSectionsView extends View {
    void onSuccess(ComicSectionsBean comicSectionsBean);
    void onError(String error);
}
