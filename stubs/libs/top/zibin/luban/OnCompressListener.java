// Stand-in for Luban (top.zibin.luban.OnCompressListener), which no registry serves: the progress of
// Luban.Builder.launch(), reported on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
