// Stand-in for Luban's (top.zibin.luban) CompressionPredicate: says whether a path is compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
