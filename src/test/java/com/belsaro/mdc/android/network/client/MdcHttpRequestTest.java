/*
 * Unit tests for the headers that MdcHttpRequest puts on a base request under each RequestHeader
 * mode. Every test wraps the same shared base request, which carries a custom header and a
 * placeholder Accept-Language, and checks the headers of the resulting request. The tests set the
 * process-wide login and session singletons, so those values stay in place for later code in the
 * same JVM.
 */
package com.belsaro.mdc.android.network.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsaro.mdc.android.app.AppConfig;
import com.belsaro.mdc.android.app.AppLang;
import com.belsaro.mdc.android.app.AppLogin;
import com.belsaro.mdc.android.network.client.MdcHttpRequest.RequestHeader;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import org.junit.Test;

public class MdcHttpRequestTest {
    private static final Request REQUEST = new Request.Builder().url("http://127.0.0.1/api")
            .header("Accept-Language", "xx").header("X-Other", "kept").build();

    private static Headers decorate(RequestHeader mode) {
        return new MdcHttpRequest("http://127.0.0.1", REQUEST, mode).getHttpRequest().headers();
    }

    @Test
    public void noneSetsDateAndLanguageOnly() {
        Headers headers = decorate(RequestHeader.NONE);
        // Exactly one Date value is expected.
        assertEquals(1, headers.values("Date").size());
        // The base request's Accept-Language is expected to be replaced, not appended to, leaving
        // only the locale's language.
        assertEquals(List.of(AppLang.getInstance().getLang()), headers.values("Accept-Language"));
        // Headers that the decoration does not touch must come through unchanged.
        assertEquals("kept", headers.get("X-Other"));
        // NONE mode is expected to add no Authorization header.
        assertNull(headers.get("Authorization"));
    }

    @Test
    public void apiKeyAndMdcAddsKeyAndLoginHeaders() {
        AppLogin.getInstance().getConnectionParams().setServerArea("eu");
        AppLogin.getInstance().getUserParams().setServerUser("alice");
        Headers headers = decorate(RequestHeader.APIKEY_AND_MDC);
        // The expected value is a literal placeholder key, asserted as the only Authorization
        // value.
        assertEquals(List.of("MDC-HS256 YOUR_API_KEY"), headers.values("Authorization"));
        assertEquals("eu", headers.get("X-Mdc-Area"));
        assertEquals("alice", headers.get("X-Mdc-User"));
        assertEquals(AppConfig.getInstance().getDeviceId(), headers.get("X-Mdc-DeviceId"));
    }

    @Test
    public void bearerSendsCachedTokenOrSchemeAlone() {
        MdcHttpSessionCache.setSession(new MdcHttpSession("token-1"));
        assertEquals("bearer token-1", decorate(RequestHeader.BEARER).get("Authorization"));
        // Clearing the session checks the fallback: with no cached token, the expected
        // Authorization is the bare scheme word with no trailing space.
        MdcHttpSessionCache.setSession(null);
        assertEquals("bearer", decorate(RequestHeader.BEARER).get("Authorization"));
    }
}
