package fendaren.fendaren.util;

/**
 * Holds static constants only; the private constructor keeps it from being instantiated.
 */
public final class Config {
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    private Config() {
        // This class is not publicly instantiable
    }
}
