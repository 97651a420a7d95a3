package com.ralrato.parent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.utils.log.Logger;

/**
 * 版权信息
 */

public class CopyrightFragment extends BaseFragment {


    @BindView(R.id.tv_copyright_press_name)
    TextView tv_name;

    @BindView(R.id.tv_copyright_press_time)
    TextView tv_date;

    @BindView(R.id.tv_copyright_book_type)
    TextView tv_bookType;

    @BindView(R.id.tv_copyright_word_number)
    TextView tv_number;


    @Override
    protected int showEmpty() {
        return R.layout.fragment_copyright;
    }

    @Override
    protected void initViews(View root, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Expects the book stored as a Serializable under the key parent_bean; a null value makes
        // showBook do nothing.
        BookBean book = (BookBean) bundle.getSerializable("parent_bean");
        showBook(book);
    }

    public void showBook(BookBean book) {
        if (book != null) {
            if (!TextUtils.isEmpty(book.press)) {
                tv_name.setText("出版社：" + book.press);
            } else {
                Logger.warn("tv_name is null");
            }
            if (!TextUtils.isEmpty(book.publicationDate))
                tv_date.setText("出版时间：" + book.publicationDate);

            if (!TextUtils.isEmpty(book.categoryName))
                tv_bookType.setText("分类：" + book.categoryName);

            // A word count of zero counts as absent, so the view is left unchanged; 12000 is shown
            // as 字数：12000.
            if (book.wordNum != 0)
                tv_number.setText("字数：" + book.wordNum);
        }
    }
}
