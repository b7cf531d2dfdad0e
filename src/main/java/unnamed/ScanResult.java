package unnamed;

import org.json.JSONObject;

/**
 * Reads only result. On malformed JSON it stays null, and the same instance is still returned.
 */
public class ScanResult extends BaseModel implements Result {
    private String result;

    @Override
    public Result parse(String json) {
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
