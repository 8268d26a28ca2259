/*
 * Switching sound off on the settings screen must be written to the stored message-hint setting,
 * and a second settings screen must show the switch unchecked. No server is started for this test.
 */
package com.jalvaza.hdoctor.module.mine_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalvaza.hdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.quasar.db.manager.DBManager;
import lib.quasar.widget.button.SlideButton;

/** Job 43: the sound switch is kept in the MsgHint table and shown again on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @Test
    public void soundSwitchedOffStaysOff() {
        MineSettingActivity activity = Robolectric.setupActivity(MineSettingActivity.class);
        // One click is expected to leave sound off, so the switch starts out on.
        activity.findViewById(R.id.activity_mine_setting_voice).performClick();

        assertEquals(false, DBManager.getInstance().loadMsgHintSetting().getOpenVoice());
        // A fresh screen, so the unchecked state comes from storage, not from the first screen's
        // view.
        MineSettingActivity again = Robolectric.setupActivity(MineSettingActivity.class);
        assertFalse(((SlideButton) again.findViewById(R.id.activity_mine_setting_voice)).isChecked());
    }
}
