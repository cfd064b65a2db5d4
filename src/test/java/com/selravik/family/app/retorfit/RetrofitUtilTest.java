/*
 * Checks that RetrofitUtil's clients use the saved login. After logIn, a fresh client reads the
 * account's name from server state; after an unknown token is saved, the next fresh client's call
 * is refused.
 */
package com.selravik.family.app.retorfit;

import static org.junit.Assert.assertEquals;

import app.network.api.FamilyApi;
import com.selravik.family.app.AppHarness;
import com.selravik.family.app.bean.UserBean;
import com.selravik.family.app.utils.PrefsUtilsKt;
import com.selravik.family.server.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RetrofitUtil builds each client from the saved BaseUrl and sends the saved token. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.useServer();
        AppHarness.logIn();
    }

    @Test
    public void eachClientUsesTheSavedBaseUrlAndToken() throws Exception {
        // Code 200 and the account's name show that the saved BaseUrl reached the test server and
        // the saved token was accepted.
        NetResult<UserBean> info = RetrofitUtil.Companion.getNetUtil().create(FamilyApi.class).getUserInfo().execute().body();
        assertEquals(200, info.getCode());
        assertEquals(State.text(AppHarness.account(), "name"), info.getData().getName());

        PrefsUtilsKt.saveToken("no-such-token");
        // A client built after saveToken sends the new token, so the server answers with code 500
        // and the business code checked below.
        NetResult<UserBean> refused = RetrofitUtil.Companion.getNetUtil().create(FamilyApi.class).getUserInfo().execute().body();
        assertEquals(500, refused.getCode());
        assertEquals("GE009", refused.getBzCode());
    }
}
