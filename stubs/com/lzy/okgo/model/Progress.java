// Stand-in for OkGo 3 (com.lzy.okgo), not served by the registry: the members this app calls, on OkHttp 3.
package com.lzy.okgo.model;

/**
 * Download or upload progress; fraction runs from 0 to 1 (0 while the total size is unknown).
 */
public class Progress {

    public float fraction;
}
