// Stand-in for support-emoji / support-emoji-bundled 28 (android.support.text.emoji), not served by the registry: the members this app calls; the platform draws emoji itself.
package android.support.text.emoji.bundled;

import android.content.Context;
import android.support.text.emoji.EmojiCompat;

/**
 * The configuration for the bundled emoji font (none is bundled here).
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
