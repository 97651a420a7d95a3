/*
 * Connects the ten image, text and web view fields of a CourseDetailsFragment to views under a
 * root view through Butter Knife, and releases them on unbind. The constructor must run on the UI
 * thread and assigns every field from its id; unbind nulls each of those fields, then drops the
 * target, so one binding can be unbound only once.
 */
package com.ralrato.parent.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrato.parent.R;

public class CourseDetailsFragment_ViewBinding<T extends CourseDetailsFragment> implements Unbinder {
    /**
     * The bound fragment; null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public CourseDetailsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent or the view has a different type, naming the
        // field in the failure message.
        target.img_book = Utils.findRequiredViewAsType(source, R.id.img_course_details_book, "field 'img_book'", ImageView.class);
        target.tv_ability = Utils.findRequiredViewAsType(source, R.id.tv_course_details_read_ability, "field 'tv_ability'", TextView.class);
        target.tv_bookName = Utils.findRequiredViewAsType(source, R.id.tv_course_details_book_name, "field 'tv_bookName'", TextView.class);
        target.tv_bookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_course_details_book_author, "field 'tv_bookAuthor'", TextView.class);
        target.tv_bookGrade = Utils.findRequiredViewAsType(source, R.id.tv_course_details_book_grade, "field 'tv_bookGrade'", TextView.class);
        target.tv_bookLabel = Utils.findRequiredViewAsType(source, R.id.tv_course_details_book_label, "field 'tv_bookLabel'", TextView.class);
        target.web_bookIntroduce = Utils.findRequiredViewAsType(source, R.id.web_course_details_book_introduce, "field 'web_bookIntroduce'", WebView.class);
        target.img_teacher = Utils.findRequiredViewAsType(source, R.id.img_course_details_teacher, "field 'img_teacher'", ImageView.class);
        target.tv_teacherName = Utils.findRequiredViewAsType(source, R.id.tv_course_details_teacher_name, "field 'tv_teacherName'", TextView.class);
        target.web_teacherIntroduce = Utils.findRequiredViewAsType(source, R.id.web_course_details_teacher_introduce, "field 'web_teacherIntroduce'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws rather than nulling fields a second time once the bindings are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_book = null;
        target.tv_ability = null;
        target.tv_bookName = null;
        target.tv_bookAuthor = null;
        target.tv_bookGrade = null;
        target.tv_bookLabel = null;
        target.web_bookIntroduce = null;
        target.img_teacher = null;
        target.tv_teacherName = null;
        target.web_teacherIntroduce = null;

        // Clearing the target last keeps the fragment from being held by this object after unbind.
        this.target = null;
    }
}
