package unnamed;

import org.json.JSONObject;

/**
 * Reads only adUrl. On malformed JSON adUrl stays null, and the same instance is still returned.
 */
public class AdResult extends BaseModel implements Result {
    private String adUrl;

    @Override
    public Result parse(String json) {
        try {
            adUrl = new JSONObject(json).getString("adUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getAdUrl() {
        return adUrl;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
