/*
 * Lazily creates one BookDao bound to the application instance on the first getInstance call and
 * returns it afterwards.
 */
package com.ralrato.parent.utils;

import com.ralrato.parent.configure.ParentApplication;
import com.ralrato.parent.storage.BookDao;

public class ManagerHolder {

    private static BookDao instance;


    public static BookDao getInstance(){
        if (instance == null) {
            instance = new BookDao(ParentApplication.getInstance());
        }
        return instance;
    }

}
