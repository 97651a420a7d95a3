/*
 * Robolectric tests for the bookstore tab, book lists, recommendations, categories with their
 * filters, and search, signed in as user 1003. Each test opens a screen from the main activity or
 * builds it from an intent. It then waits for the asynchronous answers and compares the book names
 * in the list's adapter data, in order. Helpers tap bound list positions and drive a filter popup
 * with pairs of list id and position before pressing its complete button. They also type and
 * submit search words, and read hot-word counts from the server under its lock. A popup is found
 * by waiting for the application's latest popup window to differ from one recorded before the
 * click.
 */
package com.ralrato.parent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrato.parent.bean.BookBean;
import com.ralrato.parent.bean.BookListBean;
import com.ralrato.parent.bean.HistoryBookBean;
import com.ralrato.parent.ui.activity.BookDetailsActivity;
import com.ralrato.parent.ui.activity.BoutiqueBookListActivity;
import com.ralrato.parent.ui.activity.CategoryActivity;
import com.ralrato.parent.ui.activity.CategoryListActivity;
import com.ralrato.parent.ui.activity.LemonRecommendActivity;
import com.ralrato.parent.ui.activity.MainActivity;
import com.ralrato.parent.ui.activity.MustReadActivity;
import com.ralrato.parent.ui.activity.SearchBookActivity;
import com.ralrato.parent.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookstore and search: the store tab, book lists, recommendations, categories, filters and search. */
public class BookstoreJobsTest extends AppTestBase {

    /** The program's start to MainActivity's reading tab, whose bookstore home has loaded (child 2003, grade 3). */
    private static MainActivity store() {
        // Shared start for the store tests: sign in, switch to the reading tab, then wait for the
        // grade-3 list title, which shows the store home has its data.
        MainActivity main = startToMain(1003, "seed-token-1003");
        main.findViewById(R.id.cl_main_read).performClick();
        waitUntil("the bookstore home", () -> visibleTexts(main).contains("三年级必读书单"));
        return main;
    }

    @Test
    public void storeHomeShowsBookListsRecommendationsAndHotReads() {
        MainActivity main = store();
        // Book-list cards show their book counts next to their titles.
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("5本书", "科学探索书单", "中华文化书单")));
        // recommended: the child's grade (3), most read first; students are reading: the library, most read first
        shows(main, R.id.rv_bookstore_recommend, "会说话的种子", "恐龙去哪儿了", "海底小侦探");
        // Six books on the first page; the change button then loads page 2, which holds two books.
        shows(main, R.id.rv_bookstore_student_read, "会说话的种子", "恐龙去哪儿了", "海底小侦探", "长城的故事", "小狐狸的灯笼", "四季的诗");
        main.findViewById(R.id.cl_bookstore_student_read_change).performClick(); // 换一换: page 2 of two books
        shows(main, R.id.rv_bookstore_student_read, "海底小侦探", "长城的故事");
        // Position 1 in the recommended list is 恐龙去哪儿了, so the details open with book id 4.
        tap(main, R.id.rv_bookstore_recommend, 1);
        BookDetailsActivity details = next(main, BookDetailsActivity.class);
        assertEquals(4, details.getIntent().getIntExtra("parent_id", 0));
        waitUntil("the book's details", () -> visibleTexts(details).contains("恐龙去哪儿了"));
    }

    @Test
    public void boutiqueBookListsOpenOneList() {
        MainActivity main = store();
        main.findViewById(R.id.cl_bookstore_boutique_more).performClick();
        BoutiqueBookListActivity lists = next(main, BoutiqueBookListActivity.class);
        // The wait is on the adapter data rather than on visible text, since it only needs the
        // three lists to have arrived.
        waitUntil("the book lists", () -> data(lists, R.id.rv_boutique_book).size() == 3);
        assertTrue(visibleTexts(lists).containsAll(Arrays.asList("5本书", "3本书")));
        tap(lists, R.id.rv_boutique_book, 1);
        MustReadActivity list = next(lists, MustReadActivity.class);
        // The tapped list travels as JSON in parent_bean; parsing it shows the second card is list
        // 2.
        assertEquals(2, JSON.parseObject(list.getIntent().getStringExtra("parent_bean"), BookListBean.class).bookDanId);
        shows(list, R.id.rv_must_read, "会说话的种子", "恐龙去哪儿了"); // the list's grade-3 books
        // The title carries the book count in brackets, followed by the list's introduction.
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("科学探索书单(3)", "给爱问为什么的孩子。")));
    }

    @Test
    public void bookListFilteredByGradeLeadsToBookDetails() {
        MainActivity main = store();
        // The first card is the grade-3 list, which opens filtered to the child's grade.
        tap(main, R.id.rv_bookstore_boutique, 0);
        MustReadActivity list = next(main, MustReadActivity.class);
        shows(list, R.id.rv_must_read, "会说话的种子", "恐龙去哪儿了", "海底小侦探");
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("三年级必读书单(5)", "三年级")));
        list.findViewById(R.id.cl_must_read_grade_right).performClick();
        tapWhenShown(list, R.id.rv_must_read_grade, 0); // the list's grades: 二年级, 三年级
        // Picking 二年级 swaps in that grade's books and relabels the grade selector.
        shows(list, R.id.rv_must_read, "月亮上的兔子邮局", "乌鸦和小石子新编");
        assertEquals("二年级", text(list, R.id.tv_must_read_grade));
        tap(list, R.id.rv_must_read, 1); // below the introduction header
        BookDetailsActivity details = next(list, BookDetailsActivity.class);
        assertEquals(2, details.getIntent().getIntExtra("parent_id", 0));
    }

    @Test
    public void recommendationsByAbilityPageOn() {
        MainActivity main = store();
        main.findViewById(R.id.cl_bookstore_recommend_more).performClick();
        LemonRecommendActivity lemon = next(main, LemonRecommendActivity.class);
        // The screen receives the four recommendations already shown on the home page as a
        // serializable extra.
        assertEquals(4, ((List<?>) lemon.getIntent().getSerializableExtra("parent_list")).size());
        waitUntil("the first page", () -> data(lemon, R.id.rv_must_read).size() == 10);
        assertEquals("全部等级", text(lemon, R.id.tv_must_read_grade));
        RecyclerView books = lemon.findViewById(R.id.rv_must_read); // scrolling to the end asks for page 2
        // Paging: ten books first, and three more once the last row is reached.
        books.scrollToPosition(books.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> data(lemon, R.id.rv_must_read).size() == 13);
        lemon.findViewById(R.id.cl_must_read_grade_right).performClick();
        // tapWhenShown is needed because the level choices are bound after the selector opens.
        tapWhenShown(lemon, R.id.rv_must_read_grade, 3); // levels 5-6
        shows(lemon, R.id.rv_must_read, "四季的诗", "星星的地图", "丝绸之路上的驼铃", "童谣里的节气", "会飞的教室");
        assertEquals("提高 L5-L6", text(lemon, R.id.tv_must_read_grade));
    }

    @Test
    public void categoryListLeadsToCategoryFilteredByGrade() {
        MainActivity main = store();
        main.findViewById(R.id.tv_book_store_all).performClick();
        CategoryListActivity categories = next(main, CategoryListActivity.class);
        // Six categories; the first one opens CategoryActivity with id 1.
        waitUntil("the categories", () -> data(categories, R.id.rv_category_list).size() == 6);
        tap(categories, R.id.rv_category_list, 0);
        CategoryActivity category = next(categories, CategoryActivity.class);
        assertEquals(1, category.getIntent().getIntExtra("parent_id", 0));
        assertTrue(visibleTexts(category).contains("童话故事"));
        // The category first lists all grades; the grade filter then narrows it to one book.
        shows(category, R.id.rv_category, "小狐狸的灯笼", "月亮上的兔子邮局", "海底小侦探", "会飞的教室");
        filter(category, R.id.cl_category_grade, R.id.rv_pop_category_bottom, 2); // 三年级
        shows(category, R.id.rv_category, "海底小侦探");
    }

    @Test
    public void searchByHotWordAndTypedKeyword() {
        MainActivity main = store();
        main.findViewById(R.id.img_read_search).performClick();
        SearchBookActivity search = next(main, SearchBookActivity.class);
        TagFlowLayout tags = search.findViewById(R.id.tfl_hot_search);
        waitUntil("the hot words", () -> visibleTexts(search).containsAll(Arrays.asList("恐龙", "长城", "童话")));
        // Read before searching so the increase can be checked; hotWordCount gives 0 for a word
        // not yet stored.
        int searched = hotWordCount("马远");
        // The tag is found by its text, so the test does not depend on the order the hot words
        // come in.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i).findViewById(R.id.tv_item_hot_search_name)).getText().toString().equals("恐龙")) {
                tags.getChildAt(i).performClick();
                break;
            }
        }
        CategoryActivity results = next(search, CategoryActivity.class);
        // The search word becomes the results screen's title extra.
        assertEquals("恐龙", results.getIntent().getStringExtra("parent_title"));
        shows(results, R.id.rv_category, "恐龙去哪儿了");

        search.findViewById(R.id.edt_search_book).performClick();
        typeAndSearch(search, "马远");
        results = next(search, CategoryActivity.class);
        assertEquals("马远", results.getIntent().getStringExtra("parent_title"));
        // A search for an author name returns that author's books.
        shows(results, R.id.rv_category, "长城的故事", "丝绸之路上的驼铃");
        // Each search adds one to the word's server count, and the word appears once in the
        // history.
        assertEquals(searched + 1, hotWordCount("马远"));
        assertEquals(1, history(search).stream().filter("马远"::equals).count());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void searchRefusesEmptyKeywordAndReportsNoMatchKeepingOneHistoryEntry() {
        storeLogin(1003, "seed-token-1003");
        SearchBookActivity search = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        search.findViewById(R.id.edt_search_book).performClick();
        // An empty search shows a custom toast and starts no search.
        typeAndSearch(search, "");
        assertTrue(ShadowToast.showedCustomToast("请输入书名或作者", R.id.tv_toast_text));
        // The same missed search twice: each pass waits for a new toast, both report no match, and
        // no results screen opens.
        for (int i = 0; i < 2; i++) {
            int toasts = ShadowToast.shownToastCount();
            typeAndSearch(search, "没有这本书");
            waitUntil("the answer", () -> ShadowToast.shownToastCount() > toasts);
            assertTrue(ShadowToast.showedCustomToast("没有找到相关书籍", R.id.tv_toast_text));
        }
        assertNull(shadowOf(search).getNextStartedActivity());
        // Repeating a word keeps a single history entry.
        assertEquals(1, history(search).stream().filter("没有这本书"::equals).count());
    }

    @Test
    public void categoryFiltersCombineAcrossTabs() {
        CategoryActivity category = category("童话故事", 1);
        shows(category, R.id.rv_category, "小狐狸的灯笼", "月亮上的兔子邮局", "海底小侦探", "会飞的教室");
        // Popularity choice 1 (最新) reorders the same four books.
        filter(category, R.id.cl_category_popularity, R.id.rv_pop_category_bottom, 1); // 最新
        shows(category, R.id.rv_category, "海底小侦探", "月亮上的兔子邮局", "会飞的教室", "小狐狸的灯笼");
        // under 100 characters, updated within a year (the top list shows word counts, the bottom update times)
        filter(category, R.id.cl_category_screen, R.id.rv_pop_category_top, 0, R.id.rv_pop_category_bottom, 2);
        // The two choices together leave a single book.
        shows(category, R.id.rv_category, "会飞的教室");
        filter(category, R.id.cl_category_list, R.id.rv_pop_category_bottom, 3); // 寓言故事 instead, the rest kept
        // Switching category keeps the popularity and screen filters already set.
        shows(category, R.id.rv_category, "狐狸和葡萄的后来", "乌鸦和小石子新编");
    }

    @Test
    public void freeSectionHoldsOnlyFreeBooks() {
        // Id 12 is the free section; it hides the category tab and lists free books only, which
        // the grade filter narrows.
        CategoryActivity free = category("免费专区", 12);
        assertEquals(View.GONE, free.findViewById(R.id.cl_category_list).getVisibility());
        shows(free, R.id.rv_category, "小狐狸的灯笼", "恐龙去哪儿了", "乌鸦和小石子新编", "狐狸和葡萄的后来");
        filter(free, R.id.cl_category_grade, R.id.rv_pop_category_bottom, 2); // 三年级
        shows(free, R.id.rv_category, "恐龙去哪儿了");
    }

    @Test
    public void bookListOpenedByIdTakesTitleAndGradesFromItsDetails() {
        storeLogin(1003, "seed-token-1003");
        // Only the list id is passed, as a banner would do, so the title and grades come from the
        // list's own details.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), MustReadActivity.class).putExtra("parent_id", 3);
        MustReadActivity list = Robolectric.buildActivity(MustReadActivity.class, banner).setup().get();
        waitUntil("the list's details", () -> visibleTexts(list).contains("中华文化书单"));
        list.findViewById(R.id.cl_must_read_grade_right).performClick();
        // Position 1 is 四年级 because this list's grades start at 二年级 and skip 三年级.
        tapWhenShown(list, R.id.rv_must_read_grade, 1); // its grades: 二, 四, 五, 六年级
        shows(list, R.id.rv_must_read, "长城的故事");
        assertEquals("四年级", text(list, R.id.tv_must_read_grade));
    }

    @Test
    public void storeMenuOpensACategoryOrTheFullList() {
        MainActivity main = store();
        main.findViewById(R.id.img_read_menu).performClick();
        // null accepts any popup that is showing.
        PopupWindow menu = popup(null);
        RecyclerView items = menu.getContentView().findViewById(R.id.rv_pop_read_menu);
        // Seven rows: six categories, then the full-list entry, which sits at position 6.
        waitUntil("the menu items", () -> items.getChildCount() == 7); // six categories, then 全部分类
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        CategoryActivity category = next(main, CategoryActivity.class);
        assertEquals("想象力的乐园", category.getIntent().getStringExtra("parent_title"));
        shows(category, R.id.rv_category, "小狐狸的灯笼", "月亮上的兔子邮局", "海底小侦探", "会飞的教室");
        main.findViewById(R.id.img_read_menu).performClick();
        // Passing the first menu makes the wait hold until a newly shown popup replaces it.
        RecyclerView again = popup(menu).getContentView().findViewById(R.id.rv_pop_read_menu);
        waitUntil("the menu items", () -> again.getChildCount() == 7);
        again.findViewHolderForAdapterPosition(6).itemView.performClick();
        next(main, CategoryListActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** CategoryActivity as CategoryListActivity opens it, for a stored login. */
    private static CategoryActivity category(String title, int id) {
        // Builds the screen as the category list would open it, with a title and id extra, after
        // storing the login.
        storeLogin(1003, "seed-token-1003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("parent_title", title).putExtra("parent_id", id);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static List<?> data(Activity a, int listId) {
        // The adapter's data list itself, so callers see the list's contents as the adapter holds
        // them.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(listId)).getAdapter()).getData();
    }

    private static List<String> names(Activity a, int listId) {
        List<String> names = new ArrayList<>();
        for (Object book : data(a, listId)) {
            // Each item is cast to BookBean, so this only suits lists of books.
            names.add(((BookBean) book).bookName);
        }
        return names;
    }

    /** Waits until the list holds these books, in this order. */
    private static void shows(Activity a, int listId, String... books) {
        List<String> want = Arrays.asList(books);
        try {
            // Waits for the exact names in the exact order, e.g. a list reading [A, B] when [B, A]
            // is wanted keeps the wait going.
            waitUntil(want.toString(), () -> names(a, listId).equals(want));
        } catch (AssertionError e) {
            // When the wait times out, repeating the comparison as assertEquals reports the wanted
            // and actual names side by side.
            assertEquals(want, names(a, listId));
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position not yet bound, so this suits
     * lists already laid out; tapWhenShown waits first.
     */
    private static void tap(Activity a, int listId, int position) {
        ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tapWhenShown(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        waitUntil("the choices", () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The search history the screen lists. */
    private static List<String> history(SearchBookActivity search) {
        List<String> words = new ArrayList<>();
        for (Object item : data(search, R.id.rv_search_history)) {
            // Items are HistoryBookBean rows, reduced to their search words.
            words.add(((HistoryBookBean) item).searchWord);
        }
        return words;
    }

    private static void typeAndSearch(SearchBookActivity search, String keyword) {
        EditText box = search.findViewById(R.id.edt_search_book);
        box.setText(keyword);
        // Sends the search action to the box, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The popup shown after `before`. */
    private static PopupWindow popup(PopupWindow before) {
        // An array holds the found popup because the lambda can only capture effectively final
        // locals.
        PopupWindow[] shown = new PopupWindow[1];
        // The comparison with before is by reference, so it passes only for a popup other than the
        // one recorded earlier.
        waitUntil("a popup", () -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before
                && shown[0] != null && shown[0].isShowing());
        return shown[0];
    }

    /** Opens a filter tab, picks choices (pairs of list id and position) in its popup, and confirms. */
    private static void filter(CategoryActivity a, int tab, int... picks) {
        // Recorded before the click so the popup helper waits for the popup this tab opens, not an
        // earlier one.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        a.findViewById(tab).performClick();
        View content = popup(before).getContentView();
        // picks is read in pairs: list id, then position, e.g. (top, 0, bottom, 2) picks two
        // choices.
        for (int i = 0; i < picks.length; i += 2) {
            RecyclerView list = content.findViewById(picks[i]);
            int position = picks[i + 1];
            waitUntil("the filter choices", () -> list.findViewHolderForAdapterPosition(position) != null);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        View complete = content.findViewById(R.id.tv_pop_category_complete);
        // The complete button must be enabled once the choices are made; pressing it applies the
        // filter.
        assertTrue(complete.isEnabled());
        complete.performClick();
    }

    private static int hotWordCount(String word) {
        synchronized (server) {
            for (Object o : server.state().getJSONArray("hotWords")) {
                if (word.equals(((JSONObject) o).getString("searchWord"))) {
                    return ((JSONObject) o).getIntValue("count");
                }
            }
        }
        // A word absent from hotWords counts as 0, so its first search is expected to give 1.
        return 0;
    }
}
