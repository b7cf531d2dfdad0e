/*
 * Caches the device's cameras in a static list, each with its largest supported picture size, and
 * answers lookups for the first back or first front camera. refresh() must run before either
 * getter. Until then the list is null, the iterator call throws inside the try, and the getters
 * return null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraScanner {

	/**
	 * Stays null until a refresh succeeds, and is replaced as a whole on each refresh.
	 */
	private static List cameras = null;
	
	//刷新
	public static void refresh() {
		try {
            cameras = CameraScanner.scanCameras();
		} catch(Exception exc) {
		}
	}
	
	//取得后置摄像头
	public static CameraItem getBackCamera() {
		try {
	        Iterator it = cameras.iterator();
	        while(it.hasNext()) {
	        	CameraItem item = (CameraItem) it.next();
				// A getter skips any entry whose recorded pixel count is still zero.
				if(item.getPixels() > 0) {
				  if(!item.isFront()) {
					return item;
				  }
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//取得前置摄像头
	public static CameraItem getFrontCamera() {
		try {
	        Iterator it = cameras.iterator();
	        while(it.hasNext()) {
	        	CameraItem item = (CameraItem) it.next();
				if(item.getPixels() > 0) {
				  if(item.isFront()) {
					return item;
				  }
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	//扫描摄像头
	@SuppressLint("NewApi")
	private static List scanCameras() {
        List result = new ArrayList();

         try {
				int numberOfCameras = Camera.getNumberOfCameras();
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				
				for(int i = 0; i < numberOfCameras; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					
					CameraItem item = new CameraItem();
					if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						item.setFront(true); //前摄像头
					}
					
					//读取支持的照片尺寸后释放摄像头
					Camera camera = Camera.open(i);
					camera.cancelAutoFocus();
					Camera.Parameters parameters = camera.getParameters();
					List sizes = parameters.getSupportedPictureSizes();
					camera.release();
					 
					if(sizes.size() > 0) {
						Iterator it = sizes.iterator();
						while(it.hasNext()) {
							Camera.Size size = (Camera.Size) it.next();
							// Keeps the size with the largest width times height. For example,
							// 4000x3000 (12,000,000) beats 4160x2340 (9,734,400); on a tie the
							// first size listed wins.
							int pixel = size.width * size.height;
							if(item.getPixels() < pixel) {
							  item.setPixels(pixel);
							  item.setWidth(size.width);
							  item.setHeight(size.height);
							}
						}
						
						result.add(item);
					}
				}
		} catch(Exception exc) {
		}
        
        return result;	
	}
}
