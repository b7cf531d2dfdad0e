package unnamed;

import org.json.JSONObject;

/**
 * Reads only password. On malformed JSON it stays null, and the same instance is still returned.
 */
public class PasswordResult extends BaseModel implements Result {
    private String password;

    @Override
    public Result parse(String json) {
        try {
            password = new JSONObject(json).getString("password");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
