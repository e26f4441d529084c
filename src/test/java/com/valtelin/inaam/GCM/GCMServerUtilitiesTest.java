/*
 * Checks that GCMServerUtilities.register returns false both when the server answers with an error
 * status and when nothing is listening. In each case the JVM proxy points at a local port.
 */
package com.valtelin.inaam.GCM;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.valtelin.inaam.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class GCMServerUtilitiesTest {

	@Test
	public void registerGivesFalseAfterOneRetryWhenRefusedOrUnreachable() throws Exception {
		Context context = RuntimeEnvironment.getApplication();

		// Answers every request with 503.
		HttpServer refusing = StubServers.answering(503);
		long start = System.currentTimeMillis();
		assertFalse(GCMServerUtilities.register(context, "token"));
		// The one retry waits its backoff of 2 to 3 seconds first.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		refusing.stop(0);

		// Binding port 0 picks a free port, and closing the socket leaves nothing listening on it,
		// so connections through the proxy are refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		StubServers.proxyTo(closedPort);
		assertFalse(GCMServerUtilities.register(context, "token"));
	}
}
