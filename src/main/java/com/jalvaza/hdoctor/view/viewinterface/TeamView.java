/*
 * Callback contract in which the team list, team item list and friends list each arrive wrapped in
 * AnotherResult with their own bean type, and the other three callbacks receive strings.
 */
package com.jalvaza.hdoctor.view.viewinterface;

import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;

public interface TeamView {
    void onDefeated(String ticket);

    void QueryTeamList(AnotherResult<TeamBean> ticket);

    void QueryTeamItemList(AnotherResult<GetTeamListBean> ticket);

    void QuerFriendsList(AnotherResult<FriendsData> ticket);

    void OnSuccess(String ticket);

    void OnOnCreateSuccess(String ticket);
}
