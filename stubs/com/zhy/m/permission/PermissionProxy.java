// Stand-in for hongyang MPermissions (com.zhy.m.permission), not served by the registry: the members this app calls.
package com.zhy.m.permission;

/**
 * Routes permission results to a source's annotated methods. The project keeps one generated
 * implementation per activity, named {@code <Activity>14349PermissionProxy}.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
