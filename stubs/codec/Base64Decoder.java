// Stand-in for the repackaged Base64 decoder codec.Base64Decoder: hands on to java.util.Base64.
package codec;

import java.util.Base64;

/**
 * Base64 decoding; line breaks in the input are skipped.
 */
public class Base64Decoder {

    /**
     * @throws IllegalArgumentException when the text is not Base64
     */
    public byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
