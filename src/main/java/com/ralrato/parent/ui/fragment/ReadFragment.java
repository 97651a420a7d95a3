/*
 * Hosts a book store page and a bookshelf page in one container and switches between them from two
 * header tabs. The top bar's search, menu and edit controls change with the tab. initViews builds
 * the two child fragments and hands them to a FragmentSwitcher that starts at index 0. It also
 * listens to the shelf for add and edit-finished events and to the store for its category list.
 * onViewClicked handles the five bound controls; the menu button opens a popup of the stored
 * categories, which lead to category screens. The edit button and the shelf callback share the
 * editing flag.
 */
package com.ralrato.parent.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrato.parent.R;
import com.ralrato.parent.bean.BookCategoryBean;
import com.ralrato.parent.ui.activity.CategoryActivity;
import com.ralrato.parent.ui.activity.CategoryListActivity;
import com.ralrato.parent.ui.activity.SearchBookActivity;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.utils.ActivityNavigator;
import com.ralrato.parent.utils.CommonUtils;
import com.ralrato.parent.utils.DisplayUtils;
import com.ralrato.parent.utils.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 书城、书架两个Fragment的切换界面
 */

public class ReadFragment extends BaseFragment {
    @BindView(R.id.view_read_bookshelf)
    View view_shelf;
    @BindView(R.id.view_read_bookstore)
    View view_store;
    @BindView(R.id.tv_read_bookshelf)
    TextView tv_shelf;
    @BindView(R.id.tv_read_bookstore)
    TextView tv_store;
    @BindView(R.id.tv_read_edit)
    TextView tv_edit;
    @BindView(R.id.img_read_menu)
    ImageView img_menu;
    @BindView(R.id.img_read_search)
    ImageView img_search;
    private PopupWindow menuPopup;


    /**
     * Order matters: index 0 is the BookStoreFragment and index 1 the BookShelfFragment, and
     * selectTab and updateTabStyle use these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Filled only when the store fragment reports its categories; until then the menu popup gets
     * null.
     */
    private List<BookCategoryBean> categories;
    private FragmentSwitcher pagerAdapter;
    /**
     * True while edit mode is on from the edit button. onViewClicked toggles it and onEditFinished
     * resets it.
     */
    private boolean editing;
    private BookShelfFragment shelfFragment;

    @Override
    protected int showEmpty() {
        return R.layout.fragment_read;
    }

    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        BookStoreFragment bookStoreFragment = new BookStoreFragment();

        shelfFragment = new BookShelfFragment();
        fragments.add(bookStoreFragment);
        fragments.add(shelfFragment);
        // The switcher shows the fragments in the fl_read_main container, starting with index 0.
        pagerAdapter = new FragmentSwitcher(getActivity(), fragments, R.id.fl_read_main, 0);

        // onAddClick switches to index 0 and restores the top bar to its non-edit state;
        // onEditFinished clears the editing flag and the label.
        shelfFragment.setEditCallback(new BookShelfFragment.EditCallback() {
            @Override
            public void onAddClick() {
                selectTab(0);
                img_search.setVisibility(View.VISIBLE);
                img_menu.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.GONE);
                tv_edit.setText(R.string.edit);
            }

            @Override
            public void onEditFinished() {
                editing = false;
                tv_edit.setText(R.string.edit);
            }
        });
        bookStoreFragment.setBookCategoryListener(list -> categories = list);
    }

    @OnClick({R.id.tv_read_bookshelf, R.id.tv_read_bookstore, R.id.tv_read_edit, R.id.img_read_menu, R.id.img_read_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Index 0 shows the first fragment in the list, BookStoreFragment, while
            // updateTabStyle highlights tv_shelf and its underline. Search and menu become visible
            // and the edit button is hidden.
            case R.id.tv_read_bookshelf:
                selectTab(0);
                img_search.setVisibility(View.VISIBLE);
                img_menu.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.GONE);
                Logger.e("isEdit=" + editing);
                tv_edit.setText(R.string.edit);

                // The shelf gets true here, the same value the edit button sends when editing is
                // false.
                shelfFragment.setEditMode(true);


                break;

            case R.id.tv_read_bookstore:
                // Index 1 shows BookShelfFragment and highlights tv_store; only the edit button
                // stays in the top bar.
                selectTab(1);
                img_search.setVisibility(View.GONE);
                img_menu.setVisibility(View.GONE);
                tv_edit.setVisibility(View.VISIBLE);


                break;

            case R.id.tv_read_edit:
                Logger.e("isEdit=" + editing);
                // The shelf receives the inverse of the new flag. Tapping edit from the default
                // state sets editing to true, shows the cancel label and calls setEditMode(false);
                // tapping again reverses all three.
                editing = !editing;


                tv_edit.setText(editing ? R.string.cancle : R.string.edit);

                shelfFragment.setEditMode(!editing);


                break;

            case R.id.img_read_menu:
                // An open popup is dismissed before a new one is built, so this button leaves at
                // most one menu on screen.
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();

                }
                showMenuPopup();
                break;

            case R.id.img_read_search:
                ActivityNavigator.startActivity(getActivity(), SearchBookActivity.class);
                break;


        }

    }

    private void showMenuPopup() {
        // A new popup is built on every call; the inflated view has no parent.
        View viewGroup = getLayoutInflater().inflate(R.layout.pop_read_menu_layout, null);
        RecyclerView rv_categoryMenu = viewGroup.findViewById(R.id.rv_pop_read_menu);

        // The popup is focusable and gets a background drawable so that touches outside it can
        // dismiss it.
        menuPopup = new PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setBackgroundDrawable(new ColorDrawable());

        int tv_width = img_menu.getWidth();
        int mWidth = DisplayUtils.getScreenWidth();
        Logger.e("tv_width=" + tv_width + ",mWidth=" + mWidth);
        // Horizontal offset example: with a 48 px icon and a 1080 px screen, (int)(48 * 2.5) -
        // 1080 / 2 = 120 - 540 = -420. The popup opens 420 px to the left of the icon and 40 px
        // below it.
        menuPopup.showAsDropDown(img_menu, (int) (tv_width * 2.5) - mWidth / 2, 40);


        // 弹窗显示时调暗窗口，关闭时恢复
        WeakReference<Activity> weakReference = new WeakReference<Activity>(getActivity());
        // Dims the host window from alpha 1 to 0.65 while the popup is open; the dismiss listener
        // animates it back to 1.
        CommonUtils.animateWindowAlpha(weakReference.get(), 1f, 0.65f);
        menuPopup.setOnDismissListener(() -> {
            CommonUtils.animateWindowAlpha(weakReference.get(), 0.65f, 1f);

        });
        CommonUtils.setupVerticalListWithSpacing(getActivity(), rv_categoryMenu, R.color.color_ededed, 3);
        CategoryMenuAdapter adapter = new CategoryMenuAdapter();
        rv_categoryMenu.setAdapter(adapter);
        // Shows whatever categories the store fragment last reported.
        adapter.setNewData(categories);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BookCategoryBean item = (BookCategoryBean) adapter1.getData().get(position);
            // A category item opens CategoryActivity with its describe text as the title and
            // categoryId as the id. moreCategory opens the full category list. Any other type only
            // closes the popup.
            if ("category".equals(item.type)) {
                ActivityNavigator.startActivityWithStringAndInt(getActivity(), CategoryActivity.class,
                        "parent_title", item.describe, "parent_id", item.categoryId);
            } else if ("moreCategory".equals(item.type)) {
                ActivityNavigator.startActivity(getActivity(), CategoryListActivity.class);
            }
            if (menuPopup != null && menuPopup.isShowing()) {
                menuPopup.dismiss();

            }

        });
    }

    private class CategoryMenuAdapter extends BaseQuickAdapter<BookCategoryBean, BaseViewHolder> {

        public CategoryMenuAdapter() {
            super(R.layout.item_pop_menu_type_layout, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, BookCategoryBean item) {
            bindItem(helper, item);

        }

        protected void bindItem(BaseViewHolder helper, BookCategoryBean item) {
            // The type label is set only when describe is non-empty.
            TextView tv_type = (TextView) helper.getView(R.id.tv_item_pop_menu_type);


            if (!TextUtils.isEmpty(item.describe)) {
                tv_type.setText(item.describe);
            }


        }

    }

    /**
     * Showing the fragment and restyling the tabs always happen together.
     */
    private void selectTab(int i) {

        pagerAdapter.showFragment(i);
        updateTabStyle(i);


    }

    /**
     * Index 0 gives tv_shelf color_0f1215 and shows view_shelf; index 1 does the same for tv_store
     * and view_store. The other tab gets color_798089 and its underline hidden. Any other index
     * changes nothing.
     */
    private void updateTabStyle(int index) {
        switch (index) {
            case 0: {
                tv_store.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_798089));
                tv_shelf.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_0f1215));
                view_store.setVisibility(View.GONE);
                view_shelf.setVisibility(View.VISIBLE);


            }
            break;
            case 1: {
                tv_store.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_0f1215));
                tv_shelf.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_798089));
                view_store.setVisibility(View.VISIBLE);
                view_shelf.setVisibility(View.GONE);
            }

            break;

        }

    }

}
