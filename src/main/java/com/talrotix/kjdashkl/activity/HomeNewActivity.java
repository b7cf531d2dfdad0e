/*
 * Runs the home screen of a device-verification flow. onCreate finds the views, routes every tap
 * to one click handler, fills the device panel from DeviceInfoUtil and Build, sets up the app
 * result list and a spinning image, and registers a receiver for the device-check-finished
 * broadcast. Tapping the verify button opens a scanner activity under request code 1, and a
 * decoded, well-formed scan result starts the native loader. The message handler, the receiver,
 * the two worker threads and the password callback are each built with this activity. The static
 * methods at the end are how outside code reads and writes its private fields and runs its private
 * steps.
 */
package com.talrotix.kjdashkl.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.antutu.ABenchMark.JNILIB;
import com.talrotix.kjdashkl.R;
import com.talrotix.kjdashkl.common.MyApplication;
import com.drarivik.kingmob.recommend.RecommendManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.UrlAdView;
import unnamed.HomeMessageHandler;
import unnamed.PasswordResultCallback;
import unnamed.MobileLevelThread;
import unnamed.AppScanThread;
import unnamed.CheckFinishReceiver;
import unnamed.AppResultAdapter;
import unnamed.DownloadRequest;
import unnamed.PasswordResult;
import unnamed.PackageUtil;
import unnamed.AppUtil;
import unnamed.DeviceInfoUtil;
import unnamed.NetworkUtil;
import unnamed.Analytics;
import unnamed.PrefsStore;

public class HomeNewActivity extends Activity implements View.OnClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy; it stays null until onCreate runs,
     * which is why onDestroy checks it first.
     */
    private CheckFinishReceiver deviceCheckReceiver = null;
    private TextView versionText;
    private String avgScore;
    /**
     * Starts true and is never changed in this class; outside code reads it through
     * canShowResult(activity).
     */
    private boolean canShowResult = true;
    private boolean timeout = false;
    /**
     * Prefix for every Logger key in this class, so keys read like
     * "HomeNewActivity-initData-model".
     */
    private String tag = HomeNewActivity.class.getSimpleName();
    private String deviceModel = "";
    private String deviceName = "";
    private String deviceBrand = "";
    private boolean hasNetData;
    private boolean netDataReady;
    /**
     * Static, so one map is shared by every instance. initData replaces it with a new HashMap on
     * each run, so a later instance swaps out the map an earlier adapter still holds.
     * getSharedAppMap returns whichever map is current, or null before any initData.
     */
    private static Map sharedAppMap;
    public static String password;
    private AppResultAdapter resultAdapter;
    /**
     * appList and appInfoMap are created in initData and handed to the adapter, so callers that
     * edit them through the getters edit the adapter's data.
     */
    private List appList;
    private Map appInfoMap;
    /**
     * Both lists stay null until setUserAppList or setInstalledAppList stores one.
     */
    private List userAppList;
    private List installedAppList;
    private int scorePenalty;
    private String lastState = "";
    private boolean scanDone;
    private String netBrand;
    private String netModel;

    public static Map getSharedAppMap() {
        return sharedAppMap;
    }

    /**
     * Built during field initialization with this activity. It receives the delayed and immediate
     * message codes 100, 112, 119 and 120 posted below; what each code does is decided inside the
     * handler, not here.
     */
    public Handler handler = new HomeMessageHandler(this);
    private boolean animating = false;
    private String starLevel;
    private String createdTime;
    private boolean verifyFinished = false;
    private RelativeLayout verifyingLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout feedbackUnknownLayout;
    private RelativeLayout testLayout;
    private RelativeLayout clearExcepLayout;
    private RelativeLayout clearFakeExcepLayout;
    private RelativeLayout clearUnknownExcepLayout;
    private ListView appResultList;
    private RelativeLayout appResultLayout;
    private Button levelStarButton;
    private TextView avgScoreText;
    private TextView verifyScoreText;
    private TextView unknownScoreText;
    private TextView fakeScoreText;
    private RelativeLayout appAdLayout;
    private RelativeLayout feedbackFakeLayout;
    private Button rankButton;
    private TextView deviceInfoTitleText;
    private RelativeLayout recommendLayout;
    private Button deviceInfoButton;
    private ImageView shareImage;

    private ImageView verifyingImage;
    private Button stopVerifyButton;
    /**
     * Built once in initData and reused. startNativeVerify starts and cancels it, and
     * getRotateAnimation exposes the same instance.
     */
    private Animation rotateAnimation;
    private Context context;
    private RelativeLayout deviceInfoLayout;
    private RelativeLayout homeTopLayout;
    private TextView brandText;
    private TextView modelText;
    private TextView sysOsText;
    private TextView ramText;
    private TextView sdText;
    private LinearLayout seeExcepLayout;
    private LinearLayout seeFakeExcepLayout;
    private LinearLayout seeUnknownExcepLayout;
    private Button fakeResultButton;
    private RelativeLayout levelNoteLayout;
    private RelativeLayout adViewLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout unknownMobileLayout;
    private LinearLayout fineMobileLayout;
    private LinearLayout fakeMobileLayout;
    private TextView verifyCodeText;
    private String imei;
    /**
     * Set true by the first back press and read by the second. Only setExitPending can clear it,
     * and clearing it re-arms the one-press warning.
     */
    private boolean exitPending = false;
    private boolean cancelled = false;
    private String adUrl = "";
    private long startTime;
    private boolean verifyDone = false;
    private boolean busy = false;
    /**
     * Starts at 100. It is passed as the "mobileState" extra to DeviceInfoActivity and
     * ShareDialogActivity, and onResume acts only when it equals 1.
     */
    private int mobileState = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById below looks up ids
        // in ahome_new.
        setContentView(R.layout.ahome_new);
        context = this;
        Analytics.getInstance(this).onEvent("_mainPage_before_y");
        // Order matters: bindClickListeners and initData both dereference the view fields that
        // initViews fills, so running them first would throw NullPointerException.
        initViews();
        bindClickListeners();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        // The receiver only fires for this exact action string, so it must match the one the
        // broadcaster sends.
        intentFilter.addAction("com.antutu.yanji.DEVICE_CHECK_FINISHED");
        deviceCheckReceiver = new CheckFinishReceiver(HomeNewActivity.this, null);
        registerReceiver(deviceCheckReceiver, intentFilter);

    }

    /**
     * Each cast must match the widget type declared for that id in ahome_new, or onCreate fails
     * with ClassCastException. verifyContentText is declared further down but is assigned here
     * like the rest.
     */
    private void initViews() {

        homeTopLayout = (RelativeLayout) findViewById(R.id.hometopRL);
        fakeMobileLayout = (LinearLayout) findViewById(R.id.fakemobileRL);
        verifyingLayout = (RelativeLayout) findViewById(R.id.verifyingRL);
        fineMobileLayout = (LinearLayout) findViewById(R.id.finemobileRL);
        levelStarButton = (Button) findViewById(R.id.levelstarBT);
        avgScoreText = (TextView) findViewById(R.id.avgscoreTV);
        levelNoteLayout = (RelativeLayout) findViewById(R.id.levelnoteRL);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomRL);
        testLayout = (RelativeLayout) findViewById(R.id.testLL);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_appLL);
        deviceInfoButton = (Button) findViewById(R.id.device_infoBT);
        verifyingImage = (ImageView) findViewById(R.id.verifyingIV);
        stopVerifyButton = (Button) findViewById(R.id.stopverifyBT);
        verifyContentText = (TextView) findViewById(R.id.verify_contentTV);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLL);
        deviceInfoLayout = (RelativeLayout) findViewById(R.id.deviceinfoRL);
        deviceInfoTitleText = (TextView) findViewById(R.id.device_info_titleTV);
        rankButton = (Button) findViewById(R.id.rankBT);
        brandText = (TextView) findViewById(R.id.somedeviceinfoTV);
        modelText = (TextView) findViewById(R.id.device_modelTV);
        sysOsText = (TextView) findViewById(R.id.device_sysosTV);
        ramText = (TextView) findViewById(R.id.device_ramTV);
        sdText = (TextView) findViewById(R.id.device_sdTV);
        verifyCodeText = (TextView) findViewById(R.id.device_verify_codeTV);

        unknownMobileLayout = (LinearLayout) findViewById(R.id.unknowmobileLL);
        feedbackUnknownLayout = (RelativeLayout) findViewById(R.id.feedback_unkownLL);
        feedbackFakeLayout = (RelativeLayout) findViewById(R.id.feedback_fakeLL);
        shareImage = (ImageView) findViewById(R.id.shareIV);

        adViewLayout = (RelativeLayout) findViewById(R.id.adViewRL);
        appAdLayout = (RelativeLayout) findViewById(R.id.app_adRL);
        appResultList = (ListView) findViewById(R.id.app_resultLV);
        appResultLayout = (RelativeLayout) findViewById(R.id.app_resultRL);
        verifyScoreText = (TextView) findViewById(R.id.verify_scoreTV);
        unknownScoreText = (TextView) findViewById(R.id.verify_score_unknowTV);
        fakeScoreText = (TextView) findViewById(R.id.verify_score_fakeTV);
        fakeResultButton = (Button) findViewById(R.id.fake_app_resultBT);
        seeExcepLayout = (LinearLayout) findViewById(R.id.see_excep_appLL);
        seeFakeExcepLayout = (LinearLayout) findViewById(R.id.see_fake_excep_appLL);
        seeUnknownExcepLayout = (LinearLayout) findViewById(R.id.see_unknow_excep_appLL);
        clearExcepLayout = (RelativeLayout) findViewById(R.id.clear_excep_appLL);
        clearFakeExcepLayout = (RelativeLayout) findViewById(R.id.clear_excep_app_fakeLL);
        clearUnknownExcepLayout = (RelativeLayout) findViewById(R.id.clear_excep_app_unknowRL);
        versionText = (TextView) findViewById(R.id.home_versionTV);
    }

    /**
     * Every listener is this activity, and onClick tells the views apart by id. Views not bound
     * here, such as levelStarButton and rankButton, get no click handling from this class.
     */
    private void bindClickListeners() {
        deviceInfoButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        testLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        stopVerifyButton.setOnClickListener(this);
        feedbackUnknownLayout.setOnClickListener(this);
        feedbackFakeLayout.setOnClickListener(this);
        fakeResultButton.setOnClickListener(this);
        seeExcepLayout.setOnClickListener(this);
        seeFakeExcepLayout.setOnClickListener(this);
        seeUnknownExcepLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        clearExcepLayout.setOnClickListener(this);
        clearFakeExcepLayout.setOnClickListener(this);
        clearUnknownExcepLayout.setOnClickListener(this);

    }

    /**
     * Fills the device panel, chooses the ad and recommend visibility, and creates the adapter
     * data and the spinner animation. It must run after initViews.
     */
    private void initData() {
        deviceBrand = DeviceInfoUtil.getBrand();
        deviceModel  = DeviceInfoUtil.getModel();
        imei = DeviceInfoUtil.getImei(context);

        Logger.log(tag + "-initData-model", "source model=" + deviceModel);

        String manufacturer = Build.BRAND;
        String phonetype = Build.MODEL;
        // The display name avoids repeating the brand, using case-sensitive contains. For example,
        // BRAND "Foo" with MODEL "Foo X1" gives "Foo X1", because the model contains the brand.
        // BRAND "abc" with MODEL "Z9" matches neither way and gives "abc Z9".
        if (manufacturer.contains(phonetype)) {
            deviceName = manufacturer;
        } else if (phonetype.contains(manufacturer)) {
            deviceName = phonetype;
        } else {
            deviceName = Build.BRAND + " " + Build.MODEL;
        }
        // Display name for two Xiaomi model numbers
        if (manufacturer.equals("Xiaomi") && (phonetype.equals("2013022") || phonetype.equals("2013023"))) {
            deviceName = manufacturer + " " + "HongMi";
        }
        String deviceResolution = DeviceInfoUtil.getResolution();
        String deviceRam = DeviceInfoUtil.getRamSize(context);
        String systemOs = DeviceInfoUtil.getSystemVersion();
        String versionName = DeviceInfoUtil.getVersionName(context);

        // Each label comes from a string resource. The view held in ramText shows the resolution
        // and sdText shows the RAM size, pairing each value with its label.
        brandText.setText(getString(R.string.brand) + deviceBrand);
        modelText.setText(getString(R.string.Phone) + deviceName);
        sysOsText.setText(getString(R.string.system_versioncode) + systemOs);
        ramText.setText(getString(R.string.resolution_note) + deviceResolution);
        sdText.setText(getString(R.string.ram_note) + deviceRam);
        // For example, versionName "2.1" shows as "V2.1".
        versionText.setText("V" + versionName);
        // For locales whose language string lacks "zh", testLayout gets fresh WRAP_CONTENT params
        // centred in its parent, which drops any rules it had from the XML, and the recommend
        // entry is hidden.
        if (!DeviceInfoUtil.getLanguage().contains("zh")) {
            RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            l.addRule(RelativeLayout.CENTER_IN_PARENT);
            testLayout.setLayoutParams(l);
            recommendLayout.setVisibility(View.GONE);
        }
        // Null when the launching intent carries no "adUrl" extra.
        adUrl = getIntent().getStringExtra("adUrl");
        Logger.log(tag + "-initData-adUrl", "getIntent-adurl-isNull=" + (adUrl == null));
        // The null check runs before startsWith, so a missing extra cannot throw. The "http"
        // prefix also admits https URLs. With no network or any other value, the whole app-ad area
        // is hidden.
        if (NetworkUtil.isNetworkAvailable(context) && adUrl != null && adUrl.startsWith("http")) {
            UrlAdView adView = new UrlAdView(context, adUrl, R.xml.default_settings);
            adViewLayout.addView(adView);
        } else {
            appAdLayout.setVisibility(View.GONE);
        }

        appInfoMap = new HashMap();
        appList = new ArrayList();
        sharedAppMap = new HashMap();
        // The adapter receives the very map and list instances stored in the fields, so changes
        // made through getAppInfoMap, getAppList or getSharedAppMap reach it directly.
        resultAdapter = new AppResultAdapter(context, appInfoMap, appList, sharedAppMap);
        appResultList.setAdapter(resultAdapter);

        // Pivots of 0.5 relative to the view itself spin it around its centre. One full turn takes
        // 3000 ms, and it repeats until cancelled.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

    }

    /**
     * Timeouts are scheduled before the request, so the 5 s and 15 s delays count from the start
     * of the request. Outside code reaches this through startVerification.
     */
    private void startVerifyFlow() {
        scheduleTimeouts();
        requestPassword();
    }

    @Override
    public void onDestroy() {
        // Any exception from unregistering, for example when the receiver was never registered, is
        // swallowed so super.onDestroy still runs.
        try {
            if (deviceCheckReceiver != null) {
                unregisterReceiver(deviceCheckReceiver);
            }
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The branches compare the tapped view's id in order, and the first match wins; an id
        // matching none does nothing.
        int id = v.getId();
        if (id == stopVerifyButton.getId()) {
            Analytics.getInstance(context).onEvent("event_start_verifymobile_y");
            Intent intent = new Intent();
            // Request code 1 is the only code onActivityResult handles, so the scan result flows
            // back there.
            intent.setClass(context, MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 1);
        } else if (id == deviceInfoButton.getId()) {
            Analytics.getInstance(context).onEvent("event_more_deviceinfo_y");

            Intent intent = new Intent(context, DeviceInfoActivity.class);
            intent.putExtra("mobileState", mobileState);
            startActivity(intent);

        } else if (id == feedbackLayout.getId() || id == feedbackUnknownLayout.getId()
                || id == feedbackFakeLayout.getId()) {
            Analytics.getInstance(context).onEvent("event_feedback_y");
            startActivity(new Intent(context, FeedbackActivity.class));
        } else if (id == testLayout.getId()) {
            Analytics.getInstance(context).onEvent("event_bench_y");
            // Launches the other app by package name when installed, using its launch intent with
            // the action changed to VIEW. Otherwise PackageUtil asks the user to install it.
            if (AppUtil.isInstalled(context, "com.antutu.ABenchMark")) {
                Analytics.getInstance(context).onEvent("event_hasantutu_y");
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.antutu.ABenchMark");
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            } else {
                PackageUtil.promptInstall(context);
            }
        } else if (id == recommendLayout.getId()) {
            Analytics.getInstance(context).onEvent("event_recommendapp_y");
            RecommendManager.getInstance(context).showRecommendApps(context);
        } else if (id == seeExcepLayout.getId() || id == seeFakeExcepLayout.getId()
                || id == seeUnknownExcepLayout.getId()) {
            Analytics.getInstance(context).onEvent("event_see_excepapp_y");
            startActivity(new Intent(context, ExcepAppNewActivity.class));
        } else if (id == shareImage.getId()) {
            Analytics.getInstance(context).onEvent("event_share_y");
            Intent intent = new Intent(context, ShareDialogActivity.class);
            intent.putExtra("mobileState", mobileState);
            startActivity(intent);
        } else if (id == clearExcepLayout.getId() || id == clearFakeExcepLayout.getId()
                || id == clearUnknownExcepLayout.getId()) {
            Analytics.getInstance(context).onEvent("event_see_excepapp_y");
            startActivity(new Intent(context, ExcepAppNewActivity.class));
        }
    }

    /**
     * Declared after the methods but assigned in initViews; placement does not matter for instance
     * fields.
     */
    private TextView verifyContentText;

    /**
     * Clears the cancelled, busy and timeout flags before each attempt, so state left by an
     * earlier run does not carry over.
     */
    private void startNativeVerify() {
        cancelled = false;
        busy = false;
        timeout = false;

        try {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // The verify button is hidden only when a network is present. Without one, a toast
                // is shown and the method returns before the spinner changes, leaving the button
                // visible.
                stopVerifyButton.setVisibility(View.INVISIBLE);
                startActivity(new Intent(getApplication(), NativeLoader.class));
            } else {
                Toast.makeText(context, R.string.prompt_net, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception s) {
            s.printStackTrace();
        }

        // Acts as a toggle. A call while animating is false sets the verifying note and starts the
        // spin; a call while it is true cancels the spin instead. Outside code can also change the
        // flag through setAnimating.
        if (!animating) {
            verifyContentText.setText(getString(R.string.verifying_note));
            verifyingImage.startAnimation(rotateAnimation);

            animating = true;
        } else {
            rotateAnimation.cancel();
            animating = false;
        }
    }

    private void scheduleTimeouts() {
        Logger.log(tag + "--cutDownVerifyTime", "cutDownVerifyTime start  time=" + System.currentTimeMillis());
        // Delayed checks handled by the message handler
        handler.sendEmptyMessageDelayed(119, 5000);
        handler.sendEmptyMessageDelayed(120, 15000);
    }

    private void requestPassword() {
        // Milliseconds since the epoch, kept in a field and sent as the created value.
        createdTime = String.valueOf(System.currentTimeMillis());
        StringBuilder stringBulder = new StringBuilder();
        // With brand "Foo", model "X1", imei "123" and created T, this builds
        // "brand=Foo&model=X1&imei=123&created=T". The values are joined without URL encoding.
        stringBulder.append("brand=").append(deviceBrand).append("&").append("model=").append(deviceModel).append("&")
                .append("imei=").append(imei).append("&").append("created=").append(createdTime);

        // JNILIB.getData transforms the whole string, with an empty second argument, and the
        // result is appended unchanged as the gpv query value.
        String gpv = JNILIB.getData(stringBulder.toString(), "");
        String reqUrl = "https://autovote.service.example/proMoudule/index.php?action=returnHwPercnetStatus_V31&act=sp&data=1&gpv="
                + gpv;
        Logger.log(tag + "-getPasswordFromServer", "getPasswordFromServer --timestemp=" + createdTime + "  reqUrl="
                + reqUrl);
        // The response is parsed into a PasswordResult. The listener is set before start, so the
        // callback is in place before the request begins.
        DownloadRequest netRequest = new DownloadRequest(context, reqUrl, new PasswordResult(), null, false, 1);
        netRequest.setListener(new PasswordResultCallback(this));
        netRequest.start();

    }

    /**
     * Posts message 100 with no delay. Outside code reaches this through triggerTimeout.
     */
    private void onTimeout() {
        handler.sendEmptyMessage(100);
    }

    private void runNetCheck() {
        // Each call builds and starts a new thread with this activity, so two calls run two
        // threads.
        new MobileLevelThread(this).start();
    }

    private void runAuthCheck() {
        new AppScanThread(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a flag saved while another screen was showing is picked up
        // on return.
        hasNetData = PrefsStore.getBoolean(context, "hasGetNetData");
        if (mobileState == 1 && hasNetData) {

            netBrand = PrefsStore.getString(context, "brand_net");
            netModel = PrefsStore.getString(context, "model_net");
            // An empty stored value keeps the current brand or model; any other value replaces it.
            if (!netBrand.equals("")) {
                deviceBrand = netBrand;
            }
            if (!netModel.equals("")) {
                deviceModel = netModel;
            }
            brandText.setText(getString(R.string.brand) + deviceBrand);
            // This shows deviceModel, not the combined deviceName that initData put in the same
            // view.
            modelText.setText(getString(R.string.Phone) + deviceModel);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the scanner started from onClick, is handled; other codes just
        // reach super.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Results other than RESULT_OK are ignored. On RESULT_OK the intent and its
                    // extras are dereferenced without a null check.
                    Bundle bundle = data.getExtras();
                    String codeReturnResult = bundle.getString("result");
                    // The scanned text is passed through JNILIB.getString before being read as
                    // JSON, and the decoded form is logged.
                    codeReturnResult = JNILIB.getString(codeReturnResult, "");
                    Logger.log(tag + "--onActivityResult", "codeReturnResult=" + codeReturnResult);
                    if (codeReturnResult != null && !codeReturnResult.equals("")) {
                        try {
                            // getString throws JSONException when a field is missing, so a payload
                            // lacking any of sn, ip, time or key shows the scan_error toast and
                            // never reaches startNativeVerify.
                            JSONObject codeReturnResultJson = new JSONObject(codeReturnResult);
                            String sn = codeReturnResultJson.getString("sn");
                            String ip = codeReturnResultJson.getString("ip");
                            String time = codeReturnResultJson.getString("time");
                            // The key is required but kept out of the log
                            codeReturnResultJson.getString("key");

                            Logger.log(tag + "-onActivityResult-result", "ip=" + ip
                                    + "  sn=" + sn + "   time=" + time);
                            startNativeVerify();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(context, getString(R.string.scan_error), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Reached when the decoded result is null or empty.
                        Toast.makeText(context, "获取信息失败，请刷新页面再试", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only arms exit, shows a warning and posts message 112 two
            // seconds later. A back press while exitPending is still true finishes the activity
            // and asks MyApplication to exit the app.
            if (!exitPending) {
                exitPending = true;
                Toast.makeText(context, getString(R.string.tap_twice_to_exit), Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(112, 2000);// 启动2秒定时器
            } else {
                finish();
                MyApplication.getInstance().exitApp(context);


            }

        } // end if
        // Returns false for every key, back included, without calling super.onKeyDown.
        return false;
    }

    /**
     * The static methods from here down each take the activity and read or write one field, or run
     * one private step, with no checks. This is how the handler, threads, receiver and callback
     * built with this activity can reach its state.
     */
    public static boolean canShowResult(HomeNewActivity activity) {
        return activity.canShowResult;
    }

    public static String getAdUrl(HomeNewActivity activity) {
        return activity.adUrl;
    }

    public static RelativeLayout getAdViewLayout(HomeNewActivity activity) {
        return activity.adViewLayout;
    }

    public static RelativeLayout getAppAdLayout(HomeNewActivity activity) {
        return activity.appAdLayout;
    }

    public static Map getAppInfoMap(HomeNewActivity activity) {
        return activity.appInfoMap;
    }

    public static List getAppList(HomeNewActivity activity) {
        return activity.appList;
    }

    public static TextView getAvgScoreText(HomeNewActivity activity) {
        return activity.avgScoreText;
    }

    public static RelativeLayout getBottomLayout(HomeNewActivity activity) {
        return activity.bottomLayout;
    }

    public static Context getContext(HomeNewActivity activity) {
        return activity.context;
    }

    public static String getDeviceBrand(HomeNewActivity activity) {
        return activity.deviceBrand;
    }

    public static AppResultAdapter getResultAdapter(HomeNewActivity activity) {
        return activity.resultAdapter;
    }

    public static RelativeLayout getDeviceInfoLayout(HomeNewActivity activity) {
        return activity.deviceInfoLayout;
    }

    public static TextView getDeviceInfoTitleText(HomeNewActivity activity) {
        return activity.deviceInfoTitleText;
    }

    public static String getDeviceModel(HomeNewActivity activity) {
        return activity.deviceModel;
    }

    /**
     * Null until setInstalledAppList has been called.
     */
    public static List getInstalledAppList(HomeNewActivity activity) {
        return activity.installedAppList;
    }

    /**
     * Null until setUserAppList has been called.
     */
    public static List getUserAppList(HomeNewActivity activity) {
        return activity.userAppList;
    }

    public static LinearLayout getFakeMobileLayout(HomeNewActivity activity) {
        return activity.fakeMobileLayout;
    }

    public static TextView getFakeScoreText(HomeNewActivity activity) {
        return activity.fakeScoreText;
    }

    public static LinearLayout getFineMobileLayout(HomeNewActivity activity) {
        return activity.fineMobileLayout;
    }

    public static RelativeLayout getHomeTopLayout(HomeNewActivity activity) {
        return activity.homeTopLayout;
    }

    /**
     * Null until setAvgScore stores a value.
     */
    public static String getAvgScore(HomeNewActivity activity) {
        return activity.avgScore;
    }

    /**
     * Starts as an empty string.
     */
    public static String getLastState(HomeNewActivity activity) {
        return activity.lastState;
    }

    public static RelativeLayout getLevelNoteLayout(HomeNewActivity activity) {
        return activity.levelNoteLayout;
    }

    public static Button getLevelStarButton(HomeNewActivity activity) {
        return activity.levelStarButton;
    }

    /**
     * Defaults to 0 until setScorePenalty runs.
     */
    public static int getScorePenalty(HomeNewActivity activity) {
        return activity.scorePenalty;
    }

    public static int getMobileState(HomeNewActivity activity) {
        return activity.mobileState;
    }

    public static Button getRankButton(HomeNewActivity activity) {
        return activity.rankButton;
    }

    /**
     * Returns the same instance startNativeVerify starts and cancels, so cancelling it here stops
     * the on-screen spin.
     */
    public static Animation getRotateAnimation(HomeNewActivity activity) {
        return activity.rotateAnimation;
    }

    public static LinearLayout getSeeExcepLayout(HomeNewActivity activity) {
        return activity.seeExcepLayout;
    }

    public static LinearLayout getSeeFakeExcepLayout(HomeNewActivity activity) {
        return activity.seeFakeExcepLayout;
    }

    public static LinearLayout getSeeUnknownExcepLayout(HomeNewActivity activity) {
        return activity.seeUnknownExcepLayout;
    }

    public static String getStarLevel(HomeNewActivity activity) {
        return activity.starLevel;
    }

    public static long getStartTime(HomeNewActivity activity) {
        return activity.startTime;
    }

    public static Button getStopVerifyButton(HomeNewActivity activity) {
        return activity.stopVerifyButton;
    }

    public static String getTag(HomeNewActivity activity) {
        return activity.tag;
    }

    public static LinearLayout getUnknownMobileLayout(HomeNewActivity activity) {
        return activity.unknownMobileLayout;
    }

    public static TextView getUnknownScoreText(HomeNewActivity activity) {
        return activity.unknownScoreText;
    }

    public static TextView getVerifyCodeText(HomeNewActivity activity) {
        return activity.verifyCodeText;
    }

    public static TextView getVerifyContentText(HomeNewActivity activity) {
        return activity.verifyContentText;
    }

    public static TextView getVerifyScoreText(HomeNewActivity activity) {
        return activity.verifyScoreText;
    }

    public static ImageView getVerifyingImage(HomeNewActivity activity) {
        return activity.verifyingImage;
    }

    public static RelativeLayout getVerifyingLayout(HomeNewActivity activity) {
        return activity.verifyingLayout;
    }

    public static boolean isBusy(HomeNewActivity activity) {
        return activity.busy;
    }

    public static boolean isCancelled(HomeNewActivity activity) {
        return activity.cancelled;
    }

    public static boolean isNetDataReady(HomeNewActivity activity) {
        return activity.netDataReady;
    }

    public static boolean isScanDone(HomeNewActivity activity) {
        return activity.scanDone;
    }

    public static boolean isTimeout(HomeNewActivity activity) {
        return activity.timeout;
    }

    public static boolean isVerifyDone(HomeNewActivity activity) {
        return activity.verifyDone;
    }

    public static boolean isVerifyFinished(HomeNewActivity activity) {
        return activity.verifyFinished;
    }

    /**
     * startNativeVerify decides between starting and cancelling from this flag, so outside code
     * that stops the spin should also reset it.
     */
    public static void setAnimating(HomeNewActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static void setBusy(HomeNewActivity activity, boolean busy) {
        activity.busy = busy;
    }

    public static void setCancelled(HomeNewActivity activity, boolean cancelled) {
        activity.cancelled = cancelled;
    }

    public static void setInstalledAppList(HomeNewActivity activity, List installedAppList) {
        activity.installedAppList = installedAppList;
    }

    /**
     * This is the only place exitPending can return to false, which re-arms the one-press warning
     * in onKeyDown.
     */
    public static void setExitPending(HomeNewActivity activity, boolean exitPending) {
        activity.exitPending = exitPending;
    }

    /**
     * Takes an ArrayList, although the field is typed as List.
     */
    public static void setUserAppList(HomeNewActivity activity, ArrayList userAppList) {
        activity.userAppList = userAppList;
    }

    public static void setAvgScore(HomeNewActivity activity, String avgScore) {
        activity.avgScore = avgScore;
    }

    public static void setScorePenalty(HomeNewActivity activity, int scorePenalty) {
        activity.scorePenalty = scorePenalty;
    }

    public static void setNetDataReady(HomeNewActivity activity, boolean netDataReady) {
        activity.netDataReady = netDataReady;
    }

    public static void setScanDone(HomeNewActivity activity, boolean scanDone) {
        activity.scanDone = scanDone;
    }

    public static void setStarLevel(HomeNewActivity activity, String starLevel) {
        activity.starLevel = starLevel;
    }

    /**
     * startNativeVerify resets this to false at the start of each attempt, so a value set here
     * lasts only until the next attempt.
     */
    public static void setTimeout(HomeNewActivity activity, boolean timeout) {
        activity.timeout = timeout;
    }

    public static void setVerifyFinished(HomeNewActivity activity, boolean verifyFinished) {
        activity.verifyFinished = verifyFinished;
    }

    /**
     * Each call starts a new AppScanThread.
     */
    public static void startAuthCheck(HomeNewActivity activity) {
        activity.runAuthCheck();
    }

    /**
     * Each call starts a new MobileLevelThread.
     */
    public static void startNetCheck(HomeNewActivity activity) {
        activity.runNetCheck();
    }

    /**
     * Runs scheduleTimeouts and then requestPassword.
     */
    public static void startVerification(HomeNewActivity activity) {
        activity.startVerifyFlow();
    }

    /**
     * Posts message 100 to the handler at once.
     */
    public static void triggerTimeout(HomeNewActivity activity) {
        activity.onTimeout();
    }
}
