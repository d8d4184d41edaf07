// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), which no registry serves: what draws
// the thumbnails of Matisse's own grid. The stand-in hands the choice to the platform's picker, which
// draws its own, so the engine only names the loader the app chose.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
