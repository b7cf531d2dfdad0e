package com.talrotix.kjdashkl;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.os.Build;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrotix.kjdashkl.activity.DeviceInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

import unnamed.DetailInfoAdapter;

/** Device info screen and the rows DetailInfoAdapter drops. */
public class DeviceInfoTest extends AppTest {

	@Test
	public void listsDeviceFactsAndBackCameraOnly() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Only one camera is registered, facing back, so the list gets a back-camera row and no
		// front one.
		ShadowCamera.addCameraInfo(0, info);
		DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
		List<String> rows = rows(((ListView) a.findViewById(R.id.device_infoLV)).getAdapter());
		// Seven rows in all. Rows 3 to 5 are counted but their text is not checked.
		assertEquals(7, rows.size());
		assertEquals(app.getString(R.string.brand) + "robolectric", rows.get(0));
		assertEquals(app.getString(R.string.Phone) + "robolectric", rows.get(1));
		assertEquals(app.getString(R.string.system_versioncode) + Build.VERSION.RELEASE, rows.get(2));
		assertEquals(app.getString(R.string.back_camera_note) + "800*600", rows.get(6));
	}

	@Test
	public void resourceRowsWithMinusOneAreDropped() {
		DetailInfoAdapter ad = new DetailInfoAdapter(app, new String[] {"a:", "b:", "c:"},
				new int[] {R.string.brand, -1, R.string.Phone});
		assertEquals(List.of("a:" + app.getString(R.string.brand), "c:" + app.getString(R.string.Phone)), rows(ad));
	}

	private List<String> rows(ListAdapter ad) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < ad.getCount(); i++) {
			android.view.View v = ad.getView(i, null, null);
			// Each row's text is its label followed by its detail.
			rows.add(((TextView) v.findViewById(R.id.name)).getText() + "" + ((TextView) v.findViewById(R.id.detail)).getText());
		}
		return rows;
	}
}
