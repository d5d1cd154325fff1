/*
 * Builds a one-node legacy country database in memory, writes it to a temporary file and checks
 * that GeoIp and GeoIpV6 load it and map addresses to country codes and names. Both are used
 * through static methods, so each load replaces the database that later lookups see. The reload
 * test starts a watcher and stops it in finally so that no watcher thread outlives the test.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * GeoIP 조회: 테스트가 직접 만든 MaxMind legacy country 데이터베이스를 읽는다
 */
public class GeoIpTest {

	/**
	 * Records are written as COUNTRY_BEGIN plus a country index, and the assertions expect index
	 * 119 to read back as KR and 111 as JP.
	 */
	private static final int COUNTRY_BEGIN = 16776960;
	public static final int KR = 119, JP = 111;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 루트 노드 하나: 첫 비트가 0이면 zero, 1이면 one 국가. 뒤에 DB 정보와 구조 정보(타입)가 붙는다. */
	public static byte[] countryDb(int zero, int one, int type) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int rec : new int[] { COUNTRY_BEGIN + zero, COUNTRY_BEGIN + one }) {
			// Each record goes out as three bytes, low byte first: with zero = 119 the record is
			// 16777079, written as 0x77, 0xFF, 0xFF.
			out.write(new byte[] { (byte) rec, (byte) (rec >> 8), (byte) (rec >> 16) });
		}
		out.write(new byte[3]);
		out.write("GEO-106 20240101 Test".getBytes("US-ASCII"));
		// The type byte follows three 0xFF bytes; the IPv4 databases here use 1 and the IPv6 ones
		// use 12.
		out.write(new byte[] { -1, -1, -1, (byte) type });
		return out.toByteArray();
	}

	private File write(File file, byte[] data) throws Exception {
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	@Test
	public void loadsAndReloadsIPv4Database() throws Exception {
		File db = write(new File(tmp.getRoot(), "GeoIP.dat"), countryDb(KR, JP, 1));
		GeoIp.loadDatabase(db.getPath());
		assertEquals("KR", GeoIp.getCountryCode("1.2.3.4"));
		assertEquals("Korea, Republic of", GeoIp.getCountryName("1.2.3.4"));

		GeoIp.startLoadAndWatch(db.getPath(), 10);
		try {
			long modified = db.lastModified();
			// Moving the timestamp 2 s ahead makes the change visible even where the file system
			// keeps modification times only to the second.
			write(db, countryDb(JP, KR, 1)).setLastModified(modified + 2000);
			long deadline = System.currentTimeMillis() + 5000;
			// Polls for up to 5 s until the watcher has loaded the swapped database, and the name
			// check below fails if it never did.
			while (!"JP".equals(GeoIp.getCountryCode("1.2.3.4")) && System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
			}
			assertEquals("Japan", GeoIp.getCountryName("1.2.3.4"));
		} finally {
			GeoIp.stopLoadAndWatch();
		}
	}

	@Test
	public void looksUpIPv6Address() throws Exception {
		File db = write(new File(tmp.getRoot(), "GeoIPv6.dat"), countryDb(KR, JP, 12));
		GeoIpV6.loadDatabase(db.getPath());
		// 2001:db8::1 also begins with a 0 bit, so it resolves to the zero record.
		assertEquals("KR", GeoIpV6.getCountryCodeV6("2001:db8::1"));
		assertEquals("Korea, Republic of", GeoIpV6.getCountryNameV6("2001:db8::1"));
	}

	@Test
	public void stopsAfterAStartThatFoundNoDatabase() throws Exception {
		GeoIpV6.startLoadAndWatch(new File(tmp.getRoot(), "missing.dat").getPath());
		GeoIpV6.stopLoadAndWatch();
	}

	@Test
	public void downloadsAndUngzipsDatabase() throws Exception {
		byte[] data = countryDb(KR, JP, 1);
		File gz = tmp.newFile("GeoIP.dat.gz");
		OutputStream out = new GZIPOutputStream(new FileOutputStream(gz));
		out.write(data);
		out.close();
		File dest = tmp.newFolder("dest");
		// The source is given as a file: URL, and the result must be GeoIP.dat in dest holding the
		// uncompressed bytes.
		GeoIp.getDatabaseAndUngzip(gz.toURI().toURL().toString(), dest.getPath());
		assertArrayEquals(data, Files.readAllBytes(new File(dest, "GeoIP.dat").toPath()));
	}
}
