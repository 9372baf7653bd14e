/*
 * Checks how position fixes become a GPX track: while recording, accepted fixes are appended as
 * semicolon-separated lines to wegpunkte.dat, and stopping turns them, with the max-speed marks in
 * maxspeed.dat, into a GPX file named after a point's time and listed in gpxdateien.ini. Tests
 * write these files directly, then call starter._gpxcreate or toggle the record button and read
 * the results from the GPX folder.
 */
package gd.tempomaster_pro;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpxTest {
	/**
	 * Matches a UTC timestamp field together with the semicolons around it.
	 */
	static final String T = ";\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ;";
	final Locale loc = Locale.getDefault();
	final TimeZone zone = TimeZone.getDefault();

	/**
	 * Tests change the default locale and time zone, so both are put back after each one.
	 */
	@After
	public void restore() { Locale.setDefault(loc); TimeZone.setDefault(zone); }

	static File f(String n) { return new File(App.gpxDir(), n); }

	static List<String> lines(String n) throws Exception {
		return f(n).exists() ? Files.readAllLines(f(n).toPath()) : Arrays.asList();
	}

	static void write(String n, String... l) throws Exception {
		Files.write(f(n).toPath(), Arrays.asList(l));
	}

	static void record() { main.mostCurrent._btnrecord.getObject().performClick(); }

	/**
	 * Counts regex matches; the -1 limit keeps trailing empty fields, so a match at the very end
	 * still counts.
	 */
	static long count(String s, String part) { return s.split(part, -1).length - 1; }

	@Test
	public void recordingGivesGpxFile() throws Exception {
		// A zone with a half-hour offset from UTC shows that timestamps are written in UTC.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		App.start();
		record();
		assertTrue(main._recording);
		assertEquals("Recording: on", main.mostCurrent._btnrecord.getObject().getText().toString());
		for (int i = 0; i <= 5; i++) App.fix(50 + i * 0.0001, 8, 5, 90);
		List<String> w = lines("wegpunkte.dat");
		assertEquals(5, w.size());
		String t = w.get(0).split(";")[2];
		java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertTrue(t, Math.abs(utc.parse(t).getTime() - System.currentTimeMillis()) < 60000);
		// The name is the stored time with T and colons replaced: 2024-03-05T07:08:01Z gives
		// 2024-03-05_07-08-01.gpx.
		String name = t.substring(0, 19).replace("T", "_").replace(":", "-") + ".gpx";
		record();
		assertFalse(main._recording);
		assertEquals("Recording: off", main.mostCurrent._btnrecord.getObject().getText().toString());
		assertTrue(name, f(name).exists());
		String g = new String(Files.readAllBytes(f(name).toPath()));
		assertEquals(5, count(g, "<trkpt "));
		assertTrue(g, g.contains("<wpt lat=\"50.00010000\" lon=\"8.00000000\">\n\t<name>  (A)  </name>"));
		assertTrue(g, g.contains("<wpt lat=\"50.00050000\" lon=\"8.00000000\">\n\t<name>  (B)  </name>"));
		assertTrue(g, g.contains("<trkpt lat=\"50.00010000\" lon=\"8.00000000\"><time>" + t
				+ "</time><course>90</course><speed>5.00</speed><ele>50</ele></trkpt>"));
		assertTrue(g.trim().endsWith("</trkseg>\n</trk>\n</gpx>"));
		assertEquals(Arrays.asList(name), lines("gpxdateien.ini"));
		assertFalse(f("wegpunkte.dat").exists());
	}

	@Test
	public void fixesUnderThresholds() throws Exception {
		// A German default locale checks that numbers are still written with a dot.
		Locale.setDefault(Locale.GERMANY);
		App.start();
		main._recording = true;
		App.fix(50, 8, 1, 0);
		assertEquals(0, lines("wegpunkte.dat").size());
		App.fix(50.00008, 8, 3.9f, -30);
		App.fix(50.00004, 8, 5, -30);
		assertEquals(0, lines("wegpunkte.dat").size());
		App.fix(50.00008, 8, 5, -30);
		App.fix(50.00014, 8, 4, 10.6f);
		App.fix(50.00026, 8, 2.5f, 180);
		List<String> w = lines("wegpunkte.dat");
		assertEquals(w.toString(), 3, w.size());
		// The first three fixes added no line and the next three one each; course -30 is stored as
		// 330 and 10.6 rounds to 11.
		assertTrue(w.get(0), w.get(0).matches("50\\.00008000;8\\.00000000" + T + "330;5\\.00;50"));
		assertTrue(w.get(1), w.get(1).matches("50\\.00014000;8\\.00000000" + T + "11;4\\.00;50"));
		assertTrue(w.get(2), w.get(2).matches("50\\.00026000;8\\.00000000" + T + "180;2\\.50;50"));
		main._recording = false;
		App.fix(50.001, 8, 5, 0);
		main._recording = true;
		// With recording off a fix adds nothing; with _activityresumed false it adds nothing
		// either but sets the flag back to true.
		main._activityresumed = false;
		App.fix(50.002, 8, 5, 0);
		assertTrue(main._activityresumed);
		assertEquals(3, lines("wegpunkte.dat").size());
	}

	static String[] points(int n) {
		String[] p = new String[n];
		// Point i has latitude 50.0000i, time 07:08:0i and course i, so the format holds for i up
		// to 9.
		for (int i = 0; i < n; i++) p[i] = "50.0000" + i + "000;8.10000000;2024-03-05T07:08:0" + i + "Z;" + i + ";6.00;50";
		return p;
	}

	/**
	 * Each call must consume both input files and write no GPX, leaving the folder empty.
	 */
	static void noFile(String... w) throws Exception {
		write("wegpunkte.dat", w);
		write("maxspeed.dat", "50.1;8.1;99");
		starter._gpxcreate();
		assertArrayEquals(new String[0], new File(App.gpxDir()).list());
	}

	@Test
	public void gpxRules() throws Exception {
		App.start();
		// Four points are not enough for a file, and lines with missing or broken fields give
		// none.
		noFile(Arrays.copyOf(points(5), 4));
		noFile("50.4;8.4;2024-03-05T07:08", "50.1;8.1;2024-03-05", "50.3;8.3;;1;2;3", "x", "50.2;8.2");
		String[] n = new String[20];
		// Twenty listed files fill the list; the oldest links audio_1.wav, which must go with it
		// while audio_2.wav stays.
		for (int i = 0; i < 20; i++) write(n[i] = "old" + i + ".gpx", "<trk>", i == 0 ? "<link href=\"audio_1.wav\"/>" : "</trk>");
		write("gpxdateien.ini", n);
		write("audio_1.wav", "");
		write("audio_2.wav", "");
		String[] p = points(6);
		// A first line with a short time still becomes waypoint A, but the file takes the next
		// point's time; the max-speed marks follow A as waypoints named by their text.
		p[0] = "50.9;8.9;2024";
		write("wegpunkte.dat", p);
		write("maxspeed.dat", "50.5;8.5;120[km/h]", "50.6;8.6;0");
		record();
		record();
		String g = new String(Files.readAllBytes(f("2024-03-05_07-08-01.gpx").toPath()));
		assertTrue(g, g.contains("<wpt lat=\"50.9\" lon=\"8.9\">\n\t<name>  (A)  </name>\n</wpt>\n"
				+ "<wpt lat=\"50.5\" lon=\"8.5\">\n\t<name>  (120[km/h])  </name>\n</wpt>\n"
				+ "<wpt lat=\"50.6\" lon=\"8.6\">\n\t<name>  (0)  </name>\n</wpt>\n"
				+ "<wpt lat=\"50.00005000\" lon=\"8.10000000\">\n\t<name>  (B)  </name>"));
		assertTrue(g, g.contains("<trkpt lat=\"50.00003000\" lon=\"8.10000000\"><time>2024-03-05T07:08:03Z</time>"
				+ "<course>3</course><speed>6.00</speed><ele>50</ele></trkpt>"));
		assertEquals(6, count(g, "<trkpt "));
		List<String> ini = lines("gpxdateien.ini");
		assertEquals(20, ini.size());
		assertEquals("old1.gpx", ini.get(0));
		assertEquals("2024-03-05_07-08-01.gpx", ini.get(19));
		assertFalse(f("old0.gpx").exists());
		assertFalse(f("audio_1.wav").exists());
		assertTrue(f("audio_2.wav").exists());
		assertTrue(f("old1.gpx").exists());
		assertFalse(f("wegpunkte.dat").exists() || f("maxspeed.dat").exists());
	}
}
