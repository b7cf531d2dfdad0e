/*
 * Runs APK downloads as a started Android service driven by two intent actions. A start action
 * builds a DownloadInfo from intent extras and launches a DownloadRunnable thread. A stop action
 * halts that task's FileDownloader and schedules a ServiceTimerTask ten seconds later. Progress
 * and completion arrive as Messages through dispatchMessage; these update the task's notification
 * and, at 100%, open the finished file with the package installer. Static accessors and
 * dispatchers let those helper classes reach the private notification manager, task list, handler
 * and removal logic, and the service stops itself once its task list is empty.
 */
package com.talrotix.kjdashkl.download;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.DownloadInfo;
import unnamed.DownloadRunnable;
import unnamed.FileDownloader;
import unnamed.ServiceHandler;
import unnamed.ServiceTimerTask;

public class DownloadService extends Service
{
  private NotificationManager notificationManager;
  private ServiceHandler handler;
  /**
   * Tasks tracked by the service. The list is created in onCreate, so it is null until then; it is
   * searched by url for duplicates and by uid for stop requests.
   */
  private List<DownloadInfo> downloads;
  /**
   * Set true by the first start request and false in onDestroy; duplicate urls are only checked
   * while it is true.
   */
  private boolean running;
  /**
   * Next uid to hand out, counting up from 0 for each valid task, so the first task gets uid 0 and
   * notification id 17250.
   */
  private int taskCount;
  
  public static NotificationManager getNotificationManager(DownloadService service)
  {
	  return service.notificationManager;
  }
  public static List<DownloadInfo> getDownloads(DownloadService service)
  {
	  return service.downloads;
  }
  
  public DownloadService()
  {
      this.notificationManager = null;
      this.running = false;
      this.taskCount = 0;
      // The handler exists from construction, before onCreate has built the notification manager
      // and the task list.
      this.handler = new ServiceHandler(this);
  }
  
  public void onCreate() {
      super.onCreate();
      try {
           // Failures here are swallowed and leave the fields null; later uses sit inside their
           // own try blocks.
           this.notificationManager = (NotificationManager)this.getSystemService("notification");
           this.downloads = new ArrayList<DownloadInfo>();
      }
      catch (Exception ex) {}
  }
  
  public void onDestroy() {
      this.running = false;
      try {
          // Every tracked task loses its notification and has its downloader stopped before the
          // list is emptied.
          for (final DownloadInfo i : this.downloads) {
              // notification ids are the task uid offset by 17250
        	  this.notificationManager.cancel(i.getUid() + 17250);
        	  if (i.getDownloader() != null) {
        		  i.getDownloader().stop();
        	  }
          }
          this.downloads.clear();
      }
      catch (Exception localEx) {}
      super.onDestroy();
  }
  
  public IBinder onBind(final Intent intent) {
      return null;
  }
  
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
      try {
    	  // A null intent or action throws here and the exception is swallowed, so the request
    	  // falls through to super.onStartCommand.
    	  final String action = intent.getAction();
          if (action.equals("com.antutu.Utility.DOWNLOAD_START")) {
              // Extra keys match those written by launchDownload; missing int extras default to 0.
              final DownloadInfo i = new DownloadInfo();
              i.url = intent.getStringExtra("url");
              i.titleResId = intent.getIntExtra("info", 0);
              i.iconId = intent.getIntExtra("icon", 0);
              i.textViewId = intent.getIntExtra("text", 0);
              i.layoutId = intent.getIntExtra("view", 0);
              i.progressBarId = intent.getIntExtra("prog", 0);
              i.progressTextId = intent.getIntExtra("ptext", 0);
              i.stopButtonId = intent.getIntExtra("id_btn_ok", 0);
              i.cancelButtonId = intent.getIntExtra("id_btn_cancel", 0);
              i.stopLayoutId = intent.getIntExtra("id_layout_stop", 0);
              i.setMessage(intent.getStringExtra("title"));
              i.frequence = 0;
              boolean task_already_exist = false;
              // While the service is running, a second request for a url already in the list is
              // dropped.
              if (this.running) {
                  for (final DownloadInfo info : this.downloads) {
                      if (info.url.equals(i.url)) {
                          task_already_exist = true;
                          break;
                      }
                  }
                  if (task_already_exist) {
                      return super.onStartCommand(intent, flags, startId);
                  }
              }
              this.running = true;
              // An invalid task gets no uid and no thread, but running has already become true.
              if (i.isValid()) {
                  // Downloads go to a Download folder under external storage, which is created if
                  // it is missing or is not a directory.
                  final File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
                  if (!path.exists() || !path.isDirectory()) {
                      path.mkdirs();
                  }
                  i.setUid(this.taskCount);
                  ++this.taskCount;
                  this.startDownload(i, path);
              }
          }
          else if (action.equals("com.antutu.Utility.DOWNLOAD_STOP") && this.running) {
        	  final int uid = intent.getIntExtra("uid", 0);
              // The notification is cancelled even when no task has this uid; a missing uid extra
              // means uid 0.
              this.notificationManager.cancel(uid + 17250);
              for (final DownloadInfo info2 : this.downloads) {
                  if (info2.getUid() == uid) {
                      final FileDownloader downloader = info2.getDownloader();
                      if (downloader != null) {
                          downloader.stop();
                      }
                      final Timer timer = new Timer();
                      // Only the first matching task is handled: it is handed to ServiceTimerTask,
                      // with its own Timer, after a 10000 ms delay.
                      timer.schedule(new ServiceTimerTask(this, timer, info2), 10000L);
                      break;
                  }
              }
          }
      }
      catch (Exception ex) {}
      return super.onStartCommand(intent, flags, startId);
  }
  
  private void startDownload(final DownloadInfo info, final File folder) {
      new Thread(new DownloadRunnable(this, info, folder)).start();
  }
  
  public static void dispatchRemoveTask(DownloadService service, DownloadInfo info) {
      service.removeTask(info);
  }
  
  /**
   * Accepts null, so a caller can simply re-check whether the service should stop.
   */
  private void removeTask(final DownloadInfo info) {
      if (info != null) {
          try {
              this.notificationManager.cancel(info.getUid() + 17250);
          }
          catch (Exception localEx) {}
          this.downloads.remove(info);
      }
      // Runs whenever the list is empty, whether or not a task was removed, and ends the service.
      if (this.downloads.size() < 1) {
          this.stopSelf();
      }
  }
  
  public static void dispatchMessage(DownloadService service, Message msg) {
      service.handleMessage(msg);
  }
  
  private void handleMessage(final Message msg) {
	  try
      {
	    switch (msg.what)
        {
	      // progress update; at 100% the downloaded apk is installed
	      case 1:
	          final int percent = msg.getData().getInt("percent");
	          final DownloadInfo info = (DownloadInfo)msg.obj;
	          if (info != null) {
	              // Updates the task's RemoteViews so the text shows, for example, "42%" and the
	              // bar is set to 42 of 100, then re-posts it under the task's notification id.
	              info.getNotification().contentView.setTextViewText(info.progressTextId, percent + "%");
	              info.getNotification().contentView.setProgressBar(info.progressBarId, 100, percent, false);
	              this.notificationManager.notify(info.getUid() + 17250, info.getNotification());
	          }
	          if (percent == 100) {
	              final String file_path = info.getFilePath();
	              File apk_file = new File(file_path);
	              if (apk_file.isFile()) {
	                  boolean apk_valid = false;
	                  // A path already ending in .apk, in any case, is used as is. Otherwise,
	                  // while the task still reports running, any file at the path plus ".apk" is
	                  // deleted and the download is renamed to it, so /Download/app becomes
	                  // /Download/app.apk. If the rename fails, no installer is opened.
	                  if (file_path.toLowerCase().endsWith(".apk")) {
	                      apk_valid = true;
	                  }
	                  else if (info.isRunning()) {
	                      final File apk_file2 = new File(file_path + ".apk");
	                      apk_file2.delete();
	                      if (apk_file.renameTo(apk_file2)) {
	                          apk_file = new File(file_path + ".apk");
	                          apk_valid = true;
	                      }
	                  }
	                  if (apk_valid) {
	                      // Opens the file with the package-archive MIME type; NEW_TASK is needed
	                      // to start an activity from a service context.
	                      Intent intent = new Intent("android.intent.action.VIEW").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                      intent.setDataAndType(Uri.fromFile(apk_file), "application/vnd.android.package-archive");
	                      this.startActivity(intent);
	                  }
	              }
	              // The task is removed at 100% whether or not the installer was launched.
	              this.removeTask(info); 
	          }
	          break;
	      // task ended
	      case 2:
	          this.removeTask((DownloadInfo)msg.obj);
	          break;
	      default:
	          break;
        }
      }
      catch (Exception localEx) {}
  }
  
  public static ServiceHandler getHandler(DownloadService activity)
  {
      return activity.handler;
  }
  
  /**
   * Client helper that packs a DownloadInfo into a start intent using the keys onStartCommand
   * reads; failures are swallowed.
   */
  public static void launchDownload(Context context, final DownloadInfo info) {
      try{
	      context.startService(new Intent("com.antutu.Utility.DOWNLOAD_START", null, context, DownloadService.class)
    	      .putExtra("url", info.url)
    	      .putExtra("info", info.titleResId)
    	      .putExtra("icon", info.iconId)
    	      .putExtra("text", info.textViewId)
    	      .putExtra("view", info.layoutId)
    	      .putExtra("title", info.getMessage())
    	      .putExtra("prog", info.progressBarId)
    	      .putExtra("ptext", info.progressTextId)
    	      .putExtra("id_btn_ok", info.stopButtonId)
    	      .putExtra("id_btn_cancel", info.cancelButtonId)
    	      .putExtra("id_layout_stop", info.stopLayoutId)
	      ); 
      }
      catch (Exception localEx) {}
  }
  
  /**
   * Client helper that sends a stop request for the given task uid.
   */
  public static void stopDownload(final Context context, final int uid) {
      try {
          context.startService(new Intent("com.antutu.Utility.DOWNLOAD_STOP", null, context, DownloadService.class).putExtra("uid", uid));
      }
      catch (Exception localEx) {}
  }
  
}
