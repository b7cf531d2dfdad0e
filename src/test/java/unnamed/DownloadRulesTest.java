package unnamed;

import static org.junit.Assert.*;

import com.talrotix.kjdashkl.AppTest;
import com.talrotix.kjdashkl.download.DownloadService;

import java.io.File;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** DownloadInfo.isValid and the progress that stays below 100 until the last byte. */
public class DownloadRulesTest extends AppTest {

	private static boolean valid(Consumer<DownloadInfo> change) {
		DownloadInfo i = new DownloadInfo();
		i.url = "http://downloads.example/soft/x.apk";
		i.setMessage("x.apk");
		i.iconId = i.layoutId = i.textViewId = i.progressTextId = i.progressBarId = 1;
		change.accept(i);
		return i.isValid();
	}

	@Test
	public void rules() {
		assertTrue(valid(i -> {}));
		assertTrue(valid(i -> { i.setMessage(""); i.titleResId = 1; }));
		assertFalse(valid(i -> i.setMessage("")));
		assertFalse(valid(i -> i.iconId = 0));
		assertFalse(valid(i -> i.layoutId = 0));
		assertFalse(valid(i -> i.textViewId = 0));
		assertFalse(valid(i -> i.progressTextId = 0));
		assertFalse(valid(i -> i.progressBarId = 0));
		assertFalse(valid(i -> i.url = "http"));

		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		DownloadInfo info = new DownloadInfo();
		DownloadProgressReporter r = new DownloadProgressReporter(new DownloadRunnable(service, info, new File(".")), info);
		r.onProgress(99999999, 100000000);
		assertEquals(99, info.progress);
		r.onProgress(100000000, 100000000);
		assertEquals(100, info.progress);
	}
}
