/*
 * Supplies the four tabs of the reader's side panel to a FragmentPagerAdapter: directory,
 * bookmarks, notes and test notes. Each fragment is created on its first request and cached in its
 * own field, and only the directory fragment receives the book id. The refresh and reload helpers
 * walk positions 0 to getCount()-1 through getFragment, so they also create any missing fragments.
 */
package com.dangdang.reader.dread.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dangdang.reader.dread.fragment.BaseReadFragment;
import com.dangdang.reader.dread.fragment.DmnDirFragment;
import com.dangdang.reader.dread.fragment.DmnMarkFragment;
import com.dangdang.reader.dread.fragment.DmnNoteFragment;
import com.dangdang.reader.dread.fragment.TestNoteFragment;
import com.dangdang.zframework.log.Logger;

public class DmnFragmentPagerAdapter extends FragmentPagerAdapter {
	public static final int TAB_DIR_IDX = 0;
	public static final int TAB_MARK_IDX = 1;
	public static final int TAB_NOTE_IDX = 2;
	public static final int TAB_TESTNOTE_IDX = 3;
	/**
	 * Starts with all four tabs; setCount can lower it, which limits getCount and every loop
	 * below.
	 */
	private int count = 4;

	private String bookId;

	private DmnDirFragment dirFragment;
	private DmnMarkFragment markFragment;
	private DmnNoteFragment noteFragment;
	private TestNoteFragment testNoteFragment;

	public DmnFragmentPagerAdapter(FragmentManager fm, String bookId) {
		super(fm);
		this.bookId = bookId;
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}
	public BaseReadFragment getFragment(int position) {
		// unknown positions fall back to the directory fragment
		BaseReadFragment fragment = dirFragment;
		switch(position) {
			case TAB_DIR_IDX:
				if (dirFragment == null) {
					dirFragment = new DmnDirFragment();
					dirFragment.setBookId(bookId);
				}
				// loadData runs on every request for position 0, not only on creation, including
				// calls from refreshFragment, refreshAll and reloadAll.
				dirFragment.loadData();//目录加载数据
				fragment = dirFragment;
				break;
			case TAB_MARK_IDX:
				if (markFragment == null) {
					markFragment = new DmnMarkFragment();
				}
				fragment = markFragment;
				break;
			case TAB_NOTE_IDX:
				if (noteFragment == null) {
					noteFragment = new DmnNoteFragment();
				}
				fragment = noteFragment;
				break;
			case TAB_TESTNOTE_IDX:
				if (testNoteFragment == null) {
					testNoteFragment = new TestNoteFragment();
				}
				fragment = testNoteFragment;
				break;
			default:
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void refreshFragment(int position){
		// Positions at or beyond the count are ignored. A negative position reaches the default
		// branch and returns the directory fragment field.
		if(position < getCount()){
			BaseReadFragment fragment = getFragment(position);
			if(fragment != null)
				fragment.reload();
		}
	}

	public DmnNoteFragment getNoteFragment() {
		return noteFragment;
	}

	public DmnDirFragment getDirFragment() {
		return dirFragment;
	}

	public void refreshAll() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			// Only flags each fragment as needing a refresh; the reload itself is left to the
			// fragment.
			getFragment(i).setNeedRefresh(true);
		}
	}

	public void reloadAll() {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			BaseReadFragment item = getFragment(i);
			// Fragments without a panel activity are logged and skipped rather than reloaded.
			if (item.getDmnActivity() == null) {
				Logger.e(getClass().getSimpleName(), " dmn activity is null ");
				continue;
			}
			item.reload();
		}
	}

	public String getNoteTitle() {
		// Both note getters return null or 0 until the notes tab has been requested.
		return noteFragment != null ? noteFragment.getTitle() : null;
	}

	public int getNoteCount() {
		return noteFragment != null ? noteFragment.getNoteCount() : 0;
	}
}
