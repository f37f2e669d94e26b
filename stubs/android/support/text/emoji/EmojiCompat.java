// Stand-in for support-emoji / support-emoji-bundled 28 (android.support.text.emoji), not served by the registry: the members this app calls; the platform draws emoji itself.
package android.support.text.emoji;

import android.graphics.Paint;

/**
 * Process-wide emoji support. This stand-in bundles no font: glyph checks ask the platform's
 * default typeface.
 */
public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private final Paint paint = new Paint();

    private EmojiCompat(Config config) {
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    instance = new EmojiCompat(config);
                }
            }
        }
        return instance;
    }

    /**
     * The instance made by init; throws IllegalStateException before init.
     */
    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    /**
     * Whether the platform font can draw sequence as one glyph.
     */
    public boolean hasEmojiGlyph(CharSequence sequence) {
        synchronized (paint) {
            return paint.hasGlyph(sequence.toString());
        }
    }

    /**
     * Settings passed to init.
     */
    public abstract static class Config {
        protected Config() {
        }
    }
}
