/*
 * Checks that the FTP button starts a server on local port 2121 that lists the GPX folder to user
 * tempo with the right password, refuses a wrong one and shuts down when clicked again.
 */
package gd.tempomaster_pro;

import static org.junit.Assert.*;

import java.net.ConnectException;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class FtpTest {
	/**
	 * A refused login disconnects and gives null; a closed port makes connect throw instead.
	 */
	static FTPClient client(String password) throws Exception {
		FTPClient c = new FTPClient();
		c.connect("127.0.0.1", 2121);
		if (!c.login("tempo", password)) {
			c.disconnect();
			return null;
		}
		c.enterLocalPassiveMode();
		return c;
	}

	@Test
	public void theFtpButtonServesTheTracksToTheUserAndStopsAgain() throws Exception {
		main m = App.start().get();
		Common.File.WriteString(App.gpxDir(), "2026-01-01_10-00-00.gpx", "<gpx/>");
		m._btnftp.getObject().performClick();
		try {
			assertEquals("FTP server: on", m._btnftp.getText());
			FTPClient c = client("FTP_PASSWORD");
			assertNotNull(c);
			assertTrue(Arrays.asList(c.listNames("GPX")).toString(), Arrays.asList(c.listNames("GPX")).stream().anyMatch(f -> f.endsWith("2026-01-01_10-00-00.gpx")));
			c.logout();
			c.disconnect();
			assertNull(client("wrong"));
		} finally {
			m._btnftp.getObject().performClick();
		}
		assertEquals("FTP server: off", m._btnftp.getText());
		assertThrows(ConnectException.class, () -> client("FTP_PASSWORD"));
	}
}
