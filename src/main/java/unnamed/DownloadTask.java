package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

    final UpdateDownloader owner;

    DownloadTask(UpdateDownloader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(owner.downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // -1 when the server sends no length; the length check below then leaves progress
            // unchanged and avoids dividing by zero.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();

            File f = new File(owner.downloadDir);
            if (!f.exists()) {
                f.mkdir();
            }
            File apkFile = new File(owner.apkPath);
            FileOutputStream fos = new FileOutputStream(apkFile);
            int count = 0;
            byte buf[] = new byte[1024];
            do {
                int numread = is.read(buf);
                if (numread > 0)
                    count += numread;
                if (length > 0)
                    owner.progress = (int) (((float) count / length) * 100);
                // Sent after every read, including the final one, so the bar shows the last value.
                owner.handler.sendEmptyMessage(1);
                // read returns -1 at end of stream; message 2 starts install and app exit.
                if (numread <= 0) {
                    owner.handler.sendEmptyMessage(2);
                    break;
                }
                fos.write(buf, 0, numread);
            } while (!owner.cancelled);
            fos.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Message 3 hides the progress dialog and shows the update prompt again.
            owner.handler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(3);
        }
    }
}
