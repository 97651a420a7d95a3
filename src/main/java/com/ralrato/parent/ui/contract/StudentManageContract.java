/*
 * Presenter deletes a student by id, and updates or binds one by class and child id through a
 * shared signature; View2 shows a message, a student, or its detail.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.StudentBean;

public class StudentManageContract {
    public interface Presenter extends ViewCallback {
        void deleteStudent(String studentId);
        void updateStudent(String classId,String childId);
        void bindStudentAccount(String classId,String childId);
    }

    public interface  View2 {
        void showMessage(String msg);

        void showStudent(StudentBean bean);

        void showStudentDetail(StudentBean bean);
    }
}
