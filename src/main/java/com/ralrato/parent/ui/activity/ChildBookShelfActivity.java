/*
 * Shows a child's bookshelf as three tabs, each backed by a NewReadFragment set to read type 1, 2
 * or 3. A FragmentSwitcher hosted in the shelf container swaps among the fragments. A tab tap
 * updates the selection state and the indicator views, then shows the matching fragment index.
 * updateCounts lets other code put the finished and shared-reading totals into the tab labels.
 */
package com.ralrato.parent.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrato.parent.R;
import com.ralrato.parent.ui.adapter.FragmentSwitcher;
import com.ralrato.parent.ui.fragment.NewReadFragment;

import java.util.ArrayList;
import java.util.List;

public class ChildBookShelfActivity extends BaseActivity {
  @BindView(R.id.tv_child_book_shelf_new_read)
  TextView tv_new;
  @BindView(R.id.view_child_book_shelf_new_read)
  View view_new;
  @BindView(R.id.tv_child_book_shelf_finish_read)
  TextView tv_finish;
  @BindView(R.id.view_child_book_shelf_finish_read)
  View view_finish;
  @BindView(R.id.tv_child_home_together_read)
  TextView tv_together;
  @BindView(R.id.view_child_book_shelf_together_read)
  View view_together;
  /**
   * Created in onFinish2; onViewClicked calls it, so a tab tap before setup would fail.
   */
  private FragmentSwitcher pagerAdapter;

  @Override
  public int showEmpty() {
    return R.layout.activity_child_book_shelf;
  }

  @Override
  public void onFinish2() {
    setTitle(R.string.bookshelf);
    // Marks the first tab as selected before any tap; the indicators of the other two tabs keep
    // whatever visibility the layout gives them.
    tv_new.setSelected(true);
    view_new.setVisibility(View.VISIBLE);
    NewReadFragment newf = new NewReadFragment();
    NewReadFragment endf = new NewReadFragment();
    NewReadFragment tgtf = new NewReadFragment();
    newf.setReadType(1);
    endf.setReadType(2);
    tgtf.setReadType(3);
    // The list order fixes the index mapping used by onViewClicked: index 0 is read type 1, index
    // 1 is read type 2, and index 2 is read type 3.
    List<Fragment> datas = new ArrayList<>();
    datas.add(newf);
    datas.add(endf);
    datas.add(tgtf);
    pagerAdapter = new FragmentSwitcher(this, datas, R.id.cl_child_book_shelf);
  }

  /**
   * A zero count leaves the label unchanged instead of writing 0 into it; for example,
   * updateCounts(4, 0) updates only the finished tab.
   */
  public void updateCounts(int endCount, int tgtCount) {
    if (endCount != 0)
      tv_finish.setText("读完" + endCount);
    if (tgtCount != 0)
      tv_together.setText("共同阅读" + tgtCount);
  }

  /**
   * Each branch selects one tab, shows only that tab's indicator and hides the other two, so after
   * any tap exactly one tab appears active.
   */
  @OnClick({R.id.tv_child_book_shelf_finish_read, R.id.tv_child_book_shelf_new_read, R.id.tv_child_home_together_read})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_child_book_shelf_finish_read:
        tv_new.setSelected(false);
        tv_finish.setSelected(true);
        tv_together.setSelected(false);
        view_new.setVisibility(View.GONE);
        view_finish.setVisibility(View.VISIBLE);
        view_together.setVisibility(View.GONE);
        pagerAdapter.showFragment(1);
        break;
      case R.id.tv_child_book_shelf_new_read:
        tv_new.setSelected(true);
        tv_finish.setSelected(false);
        tv_together.setSelected(false);
        view_new.setVisibility(View.VISIBLE);
        view_finish.setVisibility(View.GONE);
        view_together.setVisibility(View.GONE);
        pagerAdapter.showFragment(0);
        break;
      case R.id.tv_child_home_together_read:
        tv_new.setSelected(false);
        tv_finish.setSelected(false);
        tv_together.setSelected(true);
        view_new.setVisibility(View.GONE);
        view_finish.setVisibility(View.GONE);
        view_together.setVisibility(View.VISIBLE);
        pagerAdapter.showFragment(2);
        break;
      default:
        break;
    }
  }
}
