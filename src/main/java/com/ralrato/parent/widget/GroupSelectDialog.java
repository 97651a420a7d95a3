/*
 * Shows a plain list dialog of group names. On a tap it dismisses the dialog, then passes the
 * chosen name and its row index to the listener. showGroups derives one name per group of books
 * and reuses show with nothing excluded.
 */
package com.ralrato.parent.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.ralrato.parent.bean.BookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择书架分组的列表对话框，选中后回调分组名和它在列表中的位置
 */
public class GroupSelectDialog {

    private final Context context;

    public GroupSelectDialog(Context context) {
        this.context = context;
    }

    /**
     * 列出分组名，currentGroup（当前所在分组）不列出
     */
    public void show(List<String> groupNames, String currentGroup, OnGroupSelectListener listener) {
        final List<String> names = new ArrayList<>(groupNames);
        // List.remove drops only the first equal name. The position later given to the listener
        // counts rows in this shortened copy, not in the caller's list.
        names.remove(currentGroup);
        new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onSelect(names.get(which), which);
                })
                .show();
    }

    /**
     * 每个分组是该组的书，分组名取第一本书的 groupName
     */
    public void showGroups(List<List<BookBean>> groups, OnGroupSelectListener listener) {
        List<String> names = new ArrayList<>();
        for (List<BookBean> group : groups) {
            // Each group must hold at least one book, because the name is read from its first
            // element.
            names.add(group.get(0).groupName);
        }
        show(names, null, listener);
    }

    public interface OnGroupSelectListener {
        void onSelect(String groupName, int position);
    }
}
