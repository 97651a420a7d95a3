/*
 * A single Presenter call loads the category list, and View2 receives it as a list of
 * BookCategoryBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookCategoryBean;

import java.util.List;

public class BookCategoryContract {
    public interface Presenter extends ViewCallback {
        void loadCategoryList();
    }

    public interface View2 {
        void showCategories(List<BookCategoryBean> categories);
    }
}
