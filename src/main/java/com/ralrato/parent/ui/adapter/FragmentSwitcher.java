/*
 * Shows one fragment at a time from a list inside a single container of a FragmentActivity. The
 * constructor adds the starting fragment in its own transaction. showFragment then pauses and
 * stops the current fragment, adds the target if it is not yet added or starts and resumes it if
 * it is, and hides every other fragment. currentIndex is the shared state: getCurrentFragment
 * reads it, and showFragment and updateVisibility set it to the shown index.
 */
package com.ralrato.parent.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.ralrato.parent.utils.log.Logger;

import java.util.List;

public class FragmentSwitcher {


    private FragmentActivity activity;
    private List<Fragment> fragments;
    private int containerId;

    /**
     * Defaults to 0, so the three-argument constructor adds the first fragment, and currentIndex,
     * left at its default 0, points at it.
     */
    private int initialIndex = 0;
    private int currentIndex;

    public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;

        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        tx.add(containerId, fragments.get(initialIndex));
        tx.commit();
    }

    /**
     * initialIndex must be a valid index. currentIndex starts at initialIndex, the fragment added
     * here.
     */
    public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments,
                            int containerId, int initialIndex) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.initialIndex = initialIndex;
        this.currentIndex = initialIndex;

        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        tx.add(containerId, fragments.get(initialIndex));
        tx.commit();
    }

    public void showFragment(int whitchFragment) {

        long startTime;
        long endTime;
        startTime = System.currentTimeMillis();

        Logger.log("before time=" + startTime);
        Fragment fragment;
        fragment = fragments.get(whitchFragment);
        FragmentTransaction transaction = newTransaction(whitchFragment);

        // The outgoing fragment is looked up before currentIndex changes, so these calls reach the
        // fragment being left. Passing the current index pauses, stops, starts and resumes that
        // same fragment.
        getCurrentFragment().onPause();
        getCurrentFragment().onStop();
        if (fragment.isAdded()) {
            fragment.onStart();
            fragment.onResume();
        } else {
            transaction.add(containerId, fragment);
        }
        // The visibility transactions are committed one per fragment before this transaction,
        // which carries the add when the target is new.
        updateVisibility(whitchFragment);
        transaction.commit();

        endTime = System.currentTimeMillis();


        Logger.log("after time=" + System.currentTimeMillis() + ",ditchBiff=" + (endTime - startTime));
        currentIndex = whitchFragment;
    }

    /**
     * 根据标志位控制不同的Fragment的显示和隐藏
     */
    private void updateVisibility(int whitchFragment) {
        // Example with three fragments and index 1: fragments 0 and 2 are hidden and fragment 1 is
        // shown, each in a separately committed transaction.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = newTransaction(whitchFragment);
            if (whitchFragment == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = whitchFragment;
    }

    private FragmentTransaction newTransaction(int whitchFragment) {
        return activity.getSupportFragmentManager()
                .beginTransaction();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

}
