/*
 * Checks that PermissionUtil.granted returns true only for permissions listed in the app's own
 * requestedPermissions, which the test sets on the shadow package info. A permission left out of
 * that array, such as CAMERA, reads as not granted.
 */
package cn.uc.gamesdk.utils.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    @Test
    public void grantedOnlyForRequestedPermission() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHelper.initAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions =
                new String[] {Manifest.permission.INTERNET};
        assertTrue(PermissionUtil.granted(Manifest.permission.INTERNET));
        assertFalse(PermissionUtil.granted(Manifest.permission.CAMERA));
    }
}
