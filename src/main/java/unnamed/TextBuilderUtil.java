package unnamed;

public final class TextBuilderUtil {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
