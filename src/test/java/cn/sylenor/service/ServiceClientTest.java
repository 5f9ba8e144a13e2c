/*
 * Calls ServiceClient and ServiceClient2 against the stub server and waits for the reply that
 * arrives as a Message on a Recorder bound to the main looper. A reply comes back with the what
 * code the test passed in and carries the parsed bean in obj. With the server stopped, the reply
 * arrives with what 110001 and a null obj.
 */
package cn.sylenor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.cn.sylenor.bean.hotfilmbycityid4app.Data;
import base.cn.sylenor.bean.hotfilmbycityid4app.HotFilmByCityId4App;
import base.cn.sylenor.bean.memberLogin.MemberLogin;
import cn.sylenor.Server;
import cn.sylenor.utils.Md5Util;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {

	private Server.Recorder handler;

	@Before
	public void setUp() throws Exception {
		Server.start();
		handler = new Server.Recorder();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	private List<String> filmIds(String cityId) throws InterruptedException {
		// Both calls use code 7 and await returns the first match, so older replies must be
		// cleared first.
		handler.messages.clear();
		ServiceClient2.getHotFilmByCityId4App(handler, 7, cityId);
		HotFilmByCityId4App films = (HotFilmByCityId4App) handler.await(7).obj;
		List<String> ids = new ArrayList<String>();
		for (Data film : films.getDatas()) {
			ids.add(film.getFilmID());
		}
		return ids;
	}

	@Test
	public void filmsShowingComeBackAsBeansForEachCity() throws Exception {
		// City ids "1" and "2" must each return at least one film and must not return the same
		// film list.
		List<String> beijing = filmIds("1");
		List<String> shanghai = filmIds("2");

		assertFalse(beijing.isEmpty());
		assertFalse(shanghai.isEmpty());
		assertFalse(beijing.equals(shanghai));
	}

	@Test
	public void loginGivesTheMemberOrTheServersMessage() throws Exception {
		// The password is hashed with Md5Util.generatePassword before it is sent; the member in
		// the reply carries the same mobile.
		ServiceClient.doLogin(handler, "13800000001", Md5Util.generatePassword("123456"));
		MemberLogin ok = (MemberLogin) handler.await(1).obj;
		assertEquals("ok", ok.getStatus());
		assertEquals("13800000001", ok.getMember().getMobile());

		handler.messages.clear();
		// A wrong password comes back as status "fail" with the server's text in getMeg and no
		// member.
		ServiceClient.doLogin(handler, "13800000001", Md5Util.generatePassword("wrong"));
		MemberLogin refused = (MemberLogin) handler.await(1).obj;
		assertEquals("fail", refused.getStatus());
		assertEquals("密码错误", refused.getMeg());
		assertNull(refused.getMember());
	}

	@Test
	public void aRequestWithNoServerReachesTheFailurePath() throws Exception {
		// Stopping the server first makes the connection fail, so the request takes the failure
		// path.
		StubServer.stop();
		ServiceClient2.getCinemasByMemberId("m1", "0", handler, 5);
		assertNull(handler.await(110001).obj);
	}
}
