// Stand-in for the repackaged Base64 encoder Decoder.BASE64Encoder: hands on to java.util.Base64.
package Decoder;

import java.util.Base64;

/**
 * Base64 encoding (standard alphabet, with padding, no line breaks).
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
