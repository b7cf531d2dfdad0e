package unnamed;

import org.json.JSONObject;

public class ScanResult extends BaseModel implements Result2 {
    private String result;

    @Override
    public Result2 parse(String json) {
        try {
            result = new JSONObject(json).getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
