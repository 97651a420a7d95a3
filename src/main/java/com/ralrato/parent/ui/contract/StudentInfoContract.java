package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.StudentBean;

/**
 * The outer class only groups the nested Presenter and Callback. Nested interfaces are implicitly
 * static, so implementing them never needs an instance of StudentInfoContract.
 */
public class StudentInfoContract {
    public interface Presenter extends ViewCallback {
        /**
         * All three arguments are Strings, so a swapped pair still compiles. Keep call sites in
         * this order.
         */
        void bindStudent(String studentNo, String relation, String contact);
    }

    public interface Callback {
        void onStudentLoaded(StudentBean bean);
    }

    public interface Callback2 extends Callback {
    }
}
