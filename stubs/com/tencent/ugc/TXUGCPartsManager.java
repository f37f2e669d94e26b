// Stand-in for the Tencent UGC SDK class com.tencent.ugc.TXUGCPartsManager. The UGC recorder is
// not rebuilt, so there are never recorded parts.
package com.tencent.ugc;

/**
 * The parts recorded so far by a TXUGCRecord.
 */
public class TXUGCPartsManager {

    TXUGCPartsManager() {
    }

    /**
     * There are no parts to delete.
     */
    public void deleteAllParts() {
    }
}
