// Stand-in for the repackaged Base64 decoder Decoder.BASE64Decoder: hands on to java.util.Base64.
package Decoder;

import java.io.IOException;
import java.util.Base64;

/**
 * Base64 decoding; line breaks in the input are skipped.
 */
public class BASE64Decoder {

    /**
     * @throws IOException when the text is not Base64
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
