/*
 * Checks that the protocol agreement flag held by the SharedPerferenceManager singleton starts
 * false and afterwards matches whatever value saveProtocol last stored.
 */
package lib.quasar.db.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动页的用户协议：同意一次后下次启动不再弹出
 */
@RunWith(RobolectricTestRunner.class)
public class SharedPerferenceManagerTest {

    @Test
    public void keepsTheProtocolAgreement() {
        SharedPerferenceManager manager = SharedPerferenceManager.getInstance();
        // A fresh Robolectric run starts with no stored preferences, so the flag must default to
        // false.
        assertFalse(manager.getProtocolAgree());

        manager.saveProtocol(true);
        assertTrue(manager.getProtocolAgree());

        manager.saveProtocol(false);
        assertFalse(manager.getProtocolAgree());
    }
}
