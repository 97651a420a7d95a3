/*
 * Binds the comment detail screen's refresh layout, comment list, praise icon, praise and comment
 * counters, and main container into a CommentDetailsActivity. The share, praise and comment areas
 * are click-only views. Each is kept in its own field and forwards taps to the same onViewClick
 * method, which receives the tapped view. unbind nulls the target's view fields, removes the three
 * listeners and clears the target; a second call throws because target is then null.
 */
package com.ralrato.parent.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CommentDetailsActivity_ViewBinding<T extends CommentDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Click-only views are held here rather than on the target, because unbind needs them to detach
   * their listeners.
   */
  private View viewShare;

  private View viewPraise;

  private View viewComment;

  @UiThread
  public CommentDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted text names the failing field in that error.
    target.sr_comment = Utils.findRequiredViewAsType(source, R.id.sr_comment_details, "field 'sr_comment'", SwipeRefreshLayout.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_item_circle_comment, "field 'rv_comment'", RecyclerView.class);
    target.img_praise = Utils.findRequiredViewAsType(source, R.id.img_comment_details_praise, "field 'img_praise'", ImageView.class);
    target.tv_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_details_praise, "field 'tv_praise_count'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_details_comment, "field 'tv_comment_count'", TextView.class);
    // cl_main is looked up as a LinearLayout, so any other view type under this id makes the
    // lookup throw.
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", LinearLayout.class);
    viewShare = Utils.findRequiredView(source, R.id.cl_comment_details_share, "method 'onViewClick'");
    viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    viewPraise = Utils.findRequiredView(source, R.id.cl_comment_details_praise, "method 'onViewClick'");
    viewPraise.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    viewComment = Utils.findRequiredView(source, R.id.cl_comment_details_comment, "method 'onViewClick'");
    viewComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sr_comment = null;
    target.rv_comment = null;
    target.img_praise = null;
    target.tv_praise_count = null;
    target.tv_comment_count = null;
    target.cl_main = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewComment.setOnClickListener(null);
    viewComment = null;

    this.target = null;
  }
}
