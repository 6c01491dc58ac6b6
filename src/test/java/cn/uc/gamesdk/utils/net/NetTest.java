/*
 * Exercises APNUtil, NetWorkUtil and UrlHelper against an active network faked through
 * Robolectric's ConnectivityManager shadow, together with the JVM system properties http.proxyHost
 * and http.proxyPort. Each case first calls setNetwork to pick the network type, subtype and extra
 * info, then reads how the utilities classify it. setUp hands the application context to
 * AppContextHelper, which is where the utilities get the connectivity manager, and tearDown
 * removes the proxy properties so they do not leak into later cases. One case starts a local HTTP
 * server to check how a file size is read from a response.
 */
package cn.uc.gamesdk.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.utils.base.AppContextHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

import org.apache.http.HttpHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    @Before
    public void setUp() {
        AppContextHelper.initAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * A negative type installs no active network at all (null). Otherwise it builds a connected
     * NetworkInfo of that type and subtype, with the given extra info, which is the APN string the
     * utilities classify.
     */
    private static void setNetwork(int type, int subType, String extraInfo) {
        NetworkInfo info = null;
        if (type >= 0) {
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subType, true,
                    NetworkInfo.State.CONNECTED);
            // The type name is set by reflection so that getTypeName() reports "WIFI" or "MOBILE"
            // as a real device would.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(info).setExtraInfo(extraInfo);
        }
        shadowOf(AppContextHelper.getConnectivityManager()).setActiveNetworkInfo(info);
    }

    /**
     * Checks the proxy type and APN name together, since both are derived from the same active
     * network.
     */
    private static void assertApn(int proxyType, String name) {
        assertEquals(proxyType, APNUtil.getMProxyType());
        assertEquals(name, APNUtil.getApnName());
    }

    @Test
    public void proxyTypeAndApnNameFromActiveNetwork() {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
        // The extra info is matched without regard to case, as "CMWAP" shows. "internet" is
        // treated as wifi, "#777" as ctnet, any other string as net, and a null extra as default
        // "none".
        assertApn(APNUtil.PROXYTYPE_WIFI, "wifi");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "CMWAP");
        assertApn(APNUtil.PROXYTYPE_CMWAP, "cmwap");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "uninet");
        assertApn(APNUtil.PROXYTYPE_UNINET, "uninet");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "internet");
        assertApn(APNUtil.PROXYTYPE_WIFI, "wifi");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "#777");
        assertApn(APNUtil.PROXYTYPE_CTNET, "ctnet");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "other");
        assertApn(APNUtil.PROXYTYPE_NET, "net");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, null);
        assertApn(APNUtil.PROXYTYPE_DEFAULT, "none");
        // Once a proxy host is set in system properties, "#777" becomes ctwap and other APNs
        // become wap instead of ctnet and net.
        System.setProperty("http.proxyHost", "127.0.0.1");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "#777");
        assertApn(APNUtil.PROXYTYPE_CTWAP, "ctwap");
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "other");
        assertApn(APNUtil.PROXYTYPE_WAP, "wap");
    }

    @Test
    public void proxyOnlyOffWifi() {
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, "cmwap");
        // On mobile, with no proxy host in system properties, there is no proxy and no default
        // proxy host.
        assertFalse(APNUtil.hasProxy());
        assertNull(APNUtil.getDefaultProxyHost());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "8080");
        assertTrue(APNUtil.needSetProxy());
        assertEquals(new HttpHost("127.0.0.1", 8080), APNUtil.getDefaultProxyHost());
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
        // On wifi, hasProxy still sees the property, but needSetProxy and the default host are
        // turned off.
        assertTrue(APNUtil.hasProxy());
        assertFalse(APNUtil.needSetProxy());
        assertNull(APNUtil.getDefaultProxyHost());
    }

    @Test
    public void networkTypeThroughMapping() {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
        // Wifi reports code -2 and the name "wifi". Mobile subtype 13 reports "4g", and having no
        // active network reports "unknown".
        assertEquals(-2, APNUtil.getNetworkType().getCode());
        assertEquals("wifi", APNUtil.getNetworkType().getName());
        setNetwork(ConnectivityManager.TYPE_MOBILE, 13, null);
        assertEquals("4g", APNUtil.getNetworkType().getName());
        setNetwork(-1, 0, null);
        assertEquals("unknown", APNUtil.getNetworkType().getName());
        Map<Integer, String> mapping = Collections.singletonMap(13, "lte");
        // After a custom mapping is installed, subtype 13 reads "lte". Wifi then gets a null name,
        // because the custom map has no entry for it.
        APNUtil.setNetMapping(mapping);
        setNetwork(ConnectivityManager.TYPE_MOBILE, 13, null);
        assertEquals("lte", APNUtil.getNetworkType().getName());
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
        assertNull(APNUtil.getNetworkType().getName());
    }

    @Test
    public void fileSizeFromServer() throws Exception {
        // Port 0 lets the OS pick a free port, and the handler always answers with a 5-byte body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, 5);
                exchange.getResponseBody().write("hello".getBytes());
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
        try {
            assertEquals(5, NetWorkUtil.getFileSize(url));
        } finally {
            server.stop(0);
        }
        // Once the server is gone, the request fails and getFileSize reports -1.
        assertEquals(-1, NetWorkUtil.getFileSize(url));
    }

    @Test
    public void activeNetworkChecks() {
        setNetwork(ConnectivityManager.TYPE_WIFI, 0, null);
        assertEquals(ConnectivityManager.TYPE_WIFI, NetWorkUtil.getConnectedType(RuntimeEnvironment.getApplication()));
        // A null context gives -1 instead of a type.
        assertEquals(-1, NetWorkUtil.getConnectedType(null));
        assertEquals("WIFI", NetWorkUtil.getActiveNetworkName());
        assertTrue(NetWorkUtil.isNetworkAvailable());
        assertTrue(NetWorkUtil.isActiveNetworkTypeWifi());
        assertFalse(NetWorkUtil.isActiveNetworkTypeExceptWifi());
        setNetwork(ConnectivityManager.TYPE_MOBILE, 0, null);
        assertTrue(NetWorkUtil.isActiveNetworkTypeExceptWifi());
        setNetwork(-1, 0, null);
        // With no active network, the name still reads "MOBILE", but every availability and type
        // check reports false.
        assertEquals("MOBILE", NetWorkUtil.getActiveNetworkName());
        assertFalse(NetWorkUtil.isNetworkAvailable());
        assertFalse(NetWorkUtil.isActiveNetworkTypeWifi() || NetWorkUtil.isActiveNetworkTypeExceptWifi());
    }

    @Test
    public void urlHelper() {
        // The MIME type comes from the file extension, so a path with no extension gives null.
        assertEquals("image/png", UrlHelper.getMimeType("http://a.com/d/x.png"));
        assertNull(UrlHelper.getMimeType("http://a.com/d/x"));
        assertEquals("x.png", UrlHelper.guessFileName("http://a.com/d/x.png"));
        assertEquals("x.png", UrlHelper.guessFileName("http://a.com/d/x.png", "image/png"));
        assertEquals("5", UrlHelper.extractParam("http://a.com/?id=5&b=2", "id"));
        assertEquals("", UrlHelper.extractParam("http://a.com/?id=5&b=2", "c"));
        // Parameters are matched by whole name, so "uid=1" is not read as "id". A missing name
        // gives an empty string, and values are URL-decoded ("a%26b" becomes "a&b").
        assertEquals("5", UrlHelper.extractParam("http://a.com/?uid=1&id=5", "id"));
        assertEquals("a&b", UrlHelper.extractParam("http://a.com/?id=a%26b", "id"));
    }
}
