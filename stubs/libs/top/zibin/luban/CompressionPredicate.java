// Stand-in for Luban (top.zibin.luban.CompressionPredicate), which no registry serves: which of the
// loaded paths are taken at all.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
