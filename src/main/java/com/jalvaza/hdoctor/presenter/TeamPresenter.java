/*
 * Handles team work for a TeamView: creating a team, listing teams, viewing a team's members,
 * removing and adding members, and listing friends, each through one UpdateModel call. List
 * queries pass the whole AnotherResult to a dedicated view method. Create, remove and add all
 * report through the shared OnSuccess. Every failure reaches onDefeated with the model's string,
 * so the callback alone does not say which operation failed.
 */
package com.jalvaza.hdoctor.presenter;

import com.jalvaza.hdoctor.Listener.OnDataHeadResultListener;
import com.jalvaza.hdoctor.model.UpdateModel;
import com.jalvaza.hdoctor.model.httpmodel.AnotherResult;
import com.jalvaza.hdoctor.model.httpmodel.DataStateResult;
import com.jalvaza.hdoctor.model.medicalmodel.FriendsData;
import com.jalvaza.hdoctor.model.medicalmodel.GetTeamListBean;
import com.jalvaza.hdoctor.model.medicalmodel.TeamBean;
import com.jalvaza.hdoctor.view.viewinterface.TeamView;

public class TeamPresenter {

    private TeamView teamView;
    /**
     * Built in the constructor and used by every method; the presenter keeps no other state.
     */
    private UpdateModel updateModel;

    public TeamPresenter(TeamView teamView){
        this.teamView=teamView;
        updateModel=new UpdateModel();
    }
    /**
     * 创建团队
     * @param teamname
     * @param medicaltime
     * @param theme
     * @param image
     */
    public void LXT_AddTeamInfo(String teamname, String medicaltime, String theme, String image){
        // No doctor id is sent for creation. Success forwards the result's getId(), not its
        // message code, while removing and adding members send a message code to the same
        // OnSuccess. The view therefore has to know which request is pending to read the string
        // correctly.
        updateModel.LXT_AddTeamInfo(teamname, medicaltime, theme, image, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult dataStateResult) {
                teamView.OnSuccess(dataStateResult.getId());
            }

            @Override
            public void onDefeated(String msgCode) {
                teamView.onDefeated(msgCode);
            }
        });
    }

    /**
     * 查询团队列表
     * @param doctorId
     */
    public void LXT_SelectTeamMemberInfo(String doctorId){
        // The whole AnotherResult<TeamBean> reaches QueryTeamList without unpacking.
        updateModel.LXT_SelectTeamMemberInfo(doctorId, new OnDataHeadResultListener<AnotherResult<TeamBean>>() {
            @Override
            public void OnSuccess(AnotherResult<TeamBean> teamBeanAnotherResult) {
                teamView.QueryTeamList(teamBeanAnotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                teamView.onDefeated(msgCode);
            }
        });
    }

    /**
     * 查询团队详情
     * @param teamId
     * @param doctorid
     */
    public void LXT_ViewTeamMembers(String teamId,String doctorid){
        // teamId comes before doctorid, in the same order as the model call; the full
        // AnotherResult<GetTeamListBean> goes to QueryTeamItemList.
        updateModel.LXT_ViewTeamMembers(teamId, doctorid, new OnDataHeadResultListener<AnotherResult<GetTeamListBean>>() {
            @Override
            public void OnSuccess(AnotherResult<GetTeamListBean> getTeamListBeanAnotherResult) {
                teamView.QueryTeamItemList(getTeamListBeanAnotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                teamView.onDefeated(msgCode);
            }
        });
    }

    /**
     * 踢出成员
     * @param teamId
     * @param doctorId
     */
    public void LXT_KickOutTeamMember(String teamId,String doctorId){
        // Success unwraps the DataStateResult to its message code before OnSuccess.
        updateModel.LXT_KickOutTeamMember(teamId, doctorId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult dataStateResult) {
                teamView.OnSuccess(dataStateResult.getMsgCode());
            }

            @Override
            public void onDefeated(String msgCode) {
                teamView.onDefeated(msgCode);
            }
        });
    }

    /**
     * 添加成员
     * @param teamId
     * @param doctorId
     */
    public void LXT_AddTeamMemberInfo(String teamId,String doctorId){
        // Shares its callbacks with LXT_KickOutTeamMember, so an add and a removal look the same
        // to the view apart from the message code.
        updateModel.LXT_AddTeamMemberInfo(teamId, doctorId, new OnDataHeadResultListener<DataStateResult>() {
            @Override
            public void OnSuccess(DataStateResult dataStateResult) {
                teamView.OnSuccess(dataStateResult.getMsgCode());
            }

            @Override
            public void onDefeated(String msgCode) {
                teamView.onDefeated(msgCode);
            }
        });
    }
    /*
    根据医生id获取好友列表
     */
    public void FriendsListServer(String doctorId){
        // The friends list arrives as AnotherResult<FriendsData> and is passed whole to
        // QuerFriendsList.
        updateModel.FriendsListServer(doctorId, new OnDataHeadResultListener<AnotherResult<FriendsData>>() {
            @Override
            public void OnSuccess(AnotherResult<FriendsData> friendsDataAnotherResult) {
                teamView.QuerFriendsList(friendsDataAnotherResult);
            }

            @Override
            public void onDefeated(String msgCode) {
                teamView.onDefeated(msgCode);
            }
        });
    }

}
