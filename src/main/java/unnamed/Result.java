package unnamed;

/**
 * The parsers shown fill themselves from the text, swallow parse errors and return themselves.
 */
public interface Result {
    Result parse(String json);
}
