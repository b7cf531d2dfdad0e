package unnamed;

import org.json.JSONObject;

public class VersionResult extends BaseModel implements Result {
    private String serverVersion;
    private int versionCode;
    private int realVersionCode;
    private int banVersionCode;
    private String apkUrl;

    @Override
    public Result parse(String json) {
        // Keys are read in order. The first missing or mistyped key stops parsing, so the later
        // fields keep 0 or null.
        try {
            JSONObject obj = new JSONObject(json);
            serverVersion = obj.getString("version");
            versionCode = obj.getInt("versionCode");
            realVersionCode = obj.getInt("realVersionCode");
            banVersionCode = obj.getInt("ban");
            apkUrl = obj.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getRealVersionCode() {
        return realVersionCode;
    }

    public int getBanVersionCode() {
        return banVersionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
