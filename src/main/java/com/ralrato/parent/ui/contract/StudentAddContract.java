/*
 * Presenter adds a student by parent id, child id and nickname, and View2 receives a StudentBean.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.StudentBean;

public class StudentAddContract {
    public interface Presenter extends ViewCallback {
        void addStudent(String parentId, String childId, String nickname);
    }

    public interface View2 {
        void showStudent(StudentBean bean);
    }
}
