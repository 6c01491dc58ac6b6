/*
 * Tests BrivoViaUtil under Robolectric. Without the package PKGNAME_NG installed, nothing is
 * started. Once a PackageInfo for it is installed, downloadGame starts a pull-up intent that
 * carries both ids as JSON.
 */
package cn.uc.gamesdk.utils.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrivoViaUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHelper.initAppContext(app);
    }

    @Test
    public void notInstalledStartsNothing() {
        assertFalse(BrivoViaUtil.openBrivoViaApp());
        assertFalse(BrivoViaUtil.downloadGame("100", "2"));
        // Both calls report false and leave the started-activity queue empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installedPullsUpDownload() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = BrivoViaUtil.PKGNAME_NG;
        info.versionCode = 1;
        // Installing a bare PackageInfo with version code 1 is enough for the package to count as
        // present.
        shadowOf(app.getPackageManager()).installPackage(info);

        assertTrue(BrivoViaUtil.downloadGame("100", "2"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrivoViaUtil.ACTION_PULLUP, intent.getAction());
        // The pull-up intent carries FLAG_ACTIVITY_NEW_TASK and names download as both the pull-up
        // name and the pull-up action.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("download", intent.getStringExtra("pullup_name"));
        assertEquals("download", intent.getStringExtra("pullup_action"));
        // pullup_params is a JSON string whose gameId and chId are the two arguments passed to
        // downloadGame, "100" and "2".
        JSONObject params = new JSONObject(intent.getStringExtra("pullup_params"));
        assertEquals("100", params.getString("gameId"));
        assertEquals("2", params.getString("chId"));
    }
}
