// Stand-in for Matisse (com.zhihu.matisse.engine.impl.GlideEngine), which no registry serves: the
// Glide-backed ImageEngine (see ImageEngine: the platform's picker draws the thumbnails).
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
