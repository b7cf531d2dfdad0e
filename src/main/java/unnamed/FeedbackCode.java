package unnamed;

public class FeedbackCode extends BaseModel implements Result {
    /**
     * Stays -1 when the text is not a plain integer, because parse logs the error and still
     * returns this.
     */
    private int value = -1;

    @Override
    public Result parse(String json) {
        Logger.log("FeedbackModel","hzd, "+json);
        try {
            value= Integer.parseInt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public int getValue(){
        return value;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
