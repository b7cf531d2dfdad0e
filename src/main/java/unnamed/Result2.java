package unnamed;

public interface Result2 {
    Result2 parse(String json);
}
