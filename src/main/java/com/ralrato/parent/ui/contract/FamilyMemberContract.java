/*
 * Presenter updates a member's status and type, or deletes a member by user id; View2 shows the
 * member list, completion, or an error.
 */
package com.ralrato.parent.ui.contract;

import com.ralrato.parent.ViewCallback;
import com.ralrato.parent.bean.FamilyMemberBean;

import java.util.List;

public class FamilyMemberContract {
    public interface Presenter extends ViewCallback {
        void updateMember(String userId, int status, int type);

        void deleteMember(String userId);
    }

    public interface View2 {
        void showMembers(List<FamilyMemberBean> members);

        void onComplete();

        void showError(int code, String message);
    }
}
