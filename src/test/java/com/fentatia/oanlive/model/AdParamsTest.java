/*
 * Checks the ad query that AdParams builds from SaveSession values and Build fields, and that the
 * SaveSession getters return empty strings when nothing is stored.
 */
package com.fentatia.oanlive.model;

import android.content.Context;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdParamsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedAndBuiltQueriesNameEachFieldOnce() throws Exception {
        SaveSession session = new SaveSession(context);
        session.saveIPAddress("198.51.100.7");
        session.saveIDFA("ad-id-1");
        ShadowBuild.setManufacturer("Acme TV");
        ShadowBuild.setModel("Box 4");
        ShadowBuild.setVersionRelease("15");

        // Constructing AdParams is expected to save the query, so getParams and getQueryURL must
        // both equal the same string.
        AdParams params = new AdParams(context);

        // Values are form-encoded: spaces become '+', and the user agent and store URL pass
        // through URLEncoder, which turns ':', '/', '?' and '=' into percent escapes. The fields
        // appear in this fixed order, each one once.
        String expected = "&ads.w=1920&ads.h=1080&ads.idfa=ad-id-1&ads.make=Acme+TV&ads.model=Box+4"
                + "&ads.os=Android&ads.version=15&ads.ip=198.51.100.7&ads.app=Example+Broadcast+Channel"
                + "&ads.bundle=com.fentatia.oanlive&ads.c_genre=News&ads.c_producer=Example+Broadcast+Channel"
                + "&ads.c_lang=eng&ads.c_live=1&ads.gdpr=0&ads.gdpr_ce=0&ads.gdpr_cu=0&ads.type=Android+TV"
                + "&ads.ua=" + URLEncoder.encode(WebSettings.getDefaultUserAgent(context), "UTF-8")
                + "&ads.store=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dcom.fentatia.oanlive";
        assertEquals(expected, session.getParams());
        assertEquals(expected, params.getQueryURL());
    }

    @Test
    public void gettersAnswerEmptyWhenNothingIsStored() {
        // A fresh Robolectric application holds no saved preferences, so each getter falls back to
        // the empty string.
        SaveSession session = new SaveSession(context);
        assertEquals("", session.getFullURL());
        assertEquals("", session.getExternalIP());
        assertEquals("", session.getIDFA());
        assertEquals("", session.getParams());
    }
}
