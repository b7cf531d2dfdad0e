package com.talrotix.kjdashkl;

import static org.junit.Assert.*;

import com.drarivik.cloudsdk.CloudApkInfo;
import com.drarivik.cloudsdk.MalwareModel;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.DownloadRequest;

/** CloudApkInfo's verdicts from the behaviour and battery codes; RequestTask's XML update info. */
public class CloudRulesTest extends AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Virus, adware, evil power, fast battery, auto-run battery as 0/1 digits. */
	private static String verdicts(String desc, boolean black, String battery) {
		// The digit order follows the array order, with 1 meaning true.
		CloudApkInfo c = new CloudApkInfo(new MalwareModel(desc, black, battery));
		boolean[] v = {c.IsVirus(), c.IsAdware(), c.IsEvilPower(), c.isFastBatteryApp(), c.isAutoRunBatteryApp()};
		StringBuilder s = new StringBuilder();
		for (boolean b : v)
			s.append(b ? 1 : 0);
		return s.toString();
	}

	@Test
	public void verdictsFromCodes() {
		assertEquals("00000", verdicts("", false, ""));
		// The black flag alone yields virus and evil power. Battery "1" and "2" set the fast and
		// auto-run verdicts, as BatteryCode reads those bits.
		assertEquals("10100", verdicts("", true, ""));
		assertEquals("01000", verdicts("11", false, ""));
		assertEquals("00000", verdicts("10", false, ""));
		assertEquals("00100", verdicts("3", false, ""));
		assertEquals("01100", verdicts("15", false, ""));
		assertEquals("00000", verdicts("6", false, ""));
		assertEquals("00010", verdicts("0", false, "1"));
		assertEquals("00001", verdicts("0", false, "2"));
	}

	@Test
	public void readsXmlUpdateInfo() throws Exception {
		File dir = tmp.newFolder();
		Files.write(new File(dir, "update.xml").toPath(),
				"<updateinfo><version>2.0</version><url>http://downloads.example/soft/yanji.apk</url></updateinfo>".getBytes("UTF-8"));
		// soft.dir points the local server at the folder that holds update.xml.
		serve(data("soft.dir", dir.getPath()));
		String[] json = new String[1];
		// Mode 0 without headers routes RequestTask to the XML reader. The lambda parser records
		// the JSON text and returns null.
		new DownloadRequest(app, "http://api.example/soft/update.xml", s -> { json[0] = s; return null; }, null, false, 0).start();
		waitFor(() -> json[0] != null);
		JSONObject o = new JSONObject(json[0]);
		assertEquals("2.0", o.getString("version"));
		assertEquals("http://downloads.example/soft/yanji.apk", o.getString("url"));
	}
}
