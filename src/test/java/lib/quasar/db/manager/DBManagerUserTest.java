/*
 * Robolectric tests of the logged-in User kept by DBManager and of the flags the start and login
 * screens read from it. Each case stores a User through updataUserModel and reads it back with
 * syncGetUserModel, so the flags are checked on the stored copy. The full login responses differ
 * only in status. Status 0 means waiting for audit, 2 means resubmit, 1 clears every flag, and no
 * status sets neither audit flag.
 */
package lib.quasar.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.quasar.db.table.User;

/**
 * 登录医生的保存、读取、清除，以及启动页 / 登录页按存下的 User 选下一屏用的标志
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerUserTest {

    /** 登录接口返回的医生：资料齐全，status 由参数给出 */
    private static User loginResponse(Integer status) {
        // Built as JSON and parsed with Gson, so the User gets the field names of a login reply;
        // the status key is left out entirely when status is null.
        String json = "{\"doctorid\":1001,\"phone\":\"13800138000\",\"real_name\":\"张明\",\"sex\":1,"
                + "\"hospitalid\":\"6\",\"hospital_name\":\"浙江大学医学院附属第一医院\","
                + "\"officeid\":302,\"office_name\":\"肾移植科\",\"positionid\":\"1\",\"position_name\":\"主任医师\","
                + "\"careercert_num\":\"110330000012345\""
                + (status == null ? "" : ",\"status\":" + status) + "}";
        return new Gson().fromJson(json, User.class);
    }

    /**
     * Round trip through the database, so each check sees what was persisted, not the object
     * passed in.
     */
    private static User store(User user) {
        DBManager.getInstance().updataUserModel(user);
        return DBManager.getInstance().syncGetUserModel();
    }

    @Test
    public void loginSavesTheUserAndLogoutClearsIt() {
        DBManager db = DBManager.getInstance();

        db.updataUserModel(loginResponse(1));
        User stored = db.syncGetUserModel();
        assertEquals(Long.valueOf(1001), stored.getDoctorid());
        assertEquals("张明", stored.getReal_name());
        // A sex value of 1 reads back as the male label.
        assertEquals("男", stored.getSexs());
        assertEquals("肾移植科", stored.getOffice_name());
        assertEquals(Integer.valueOf(1), stored.getStatus());

        // 退出登录（MineSettingPresent）存入空 User
        db.updataUserModel(new User());
        // The cleared user reads back with a null doctorid and an empty real_name, and needLogin
        // becomes true.
        User cleared = db.syncGetUserModel();
        assertNull(cleared.getDoctorid());
        assertEquals("", cleared.getReal_name());
        assertTrue(cleared.needLogin());
    }

    @Test
    public void emptyUserNeedsLoginButNoGuide() {
        User user = store(new User());
        assertTrue(user.needLogin());
        // A fresh empty user needs login but does not need the guide until the guide flag is set.
        assertFalse(user.needGuide());

        DBManager.getInstance().updataUserGuide(true);
        assertTrue(DBManager.getInstance().syncGetUserModel().needGuide());
    }

    @Test
    public void registeredUserWithoutProfileNeedsPerfection() {
        // 注册成功后 RegistPresenter 只存 doctorid 和手机号
        User registered = new User();
        registered.setDoctorid(1002L);
        registered.setPhone("13900139000");
        User user = store(registered);
        // A doctor id alone is enough to skip login, and the missing profile fields make
        // needPerfection true.
        assertFalse(user.needLogin());
        assertTrue(user.needPerfection());

        // 证件编号一个都没有也算资料不全
        User noLicence = loginResponse(0);
        // An empty certificate number alone makes an otherwise full profile incomplete.
        noLicence.setCareercert_num("");
        assertTrue(store(noLicence).needPerfection());
    }

    @Test
    public void auditStatusDecidesAuditOrResubmit() {
        // Status 0 is the case where the profile waits for audit.
        User waiting = store(loginResponse(0));
        assertFalse(waiting.needPerfection());
        assertTrue(waiting.needAudit());
        assertFalse(waiting.needReplaySubmit());

        // Status 2 turns audit off and resubmit on.
        User refused = store(loginResponse(2));
        assertFalse(refused.needAudit());
        assertTrue(refused.needReplaySubmit());

        // Status 1 clears every flag, including the guide.
        User passed = store(loginResponse(1));
        assertFalse(passed.needLogin());
        assertFalse(passed.needPerfection());
        assertFalse(passed.needAudit());
        assertFalse(passed.needReplaySubmit());
        assertFalse(passed.needGuide());

        // Without a status, neither audit flag is set.
        User noStatus = store(loginResponse(null));
        assertFalse(noStatus.needAudit());
        assertFalse(noStatus.needReplaySubmit());
    }
}
