/*
 * Presenter loads categories and a filter, then filters books either with four arguments or in a
 * longer form that adds fineness, type and class; View2 receives the filter, first and further
 * category pages, and an end-of-loading call.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.BookFilerBean;
import com.ralrato.parent.bean.CategoryBean;

public class BookFilterContract {
    public interface Presenter extends ViewCallback {
        void filterBooksDetailed(int todayId, int bookId, String number, String issue, String s, String fineness, String typeId, int classId);

        void filterBooks(int todayId, int bookId, String number, String issue);

        void loadCategories();

        void loadFilter(int todayId, int bookId, String number);
    }

    public interface View2 {
        void showFilter(BookFilerBean bean);

        void showCategory(CategoryBean bean);

        void showMoreCategory(CategoryBean bean);

        void hideLoading3();
    }
}
