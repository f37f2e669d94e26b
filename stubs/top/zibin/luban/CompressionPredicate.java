// Stand-in for Luban (top.zibin.luban), not served by the registry: the members this app calls.
package top.zibin.luban;

/**
 * Decides which paths are compressed; the others are returned unchanged.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
