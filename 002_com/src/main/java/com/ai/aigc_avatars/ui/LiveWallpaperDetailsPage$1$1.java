package com.ai.aigc_avatars.ui;

import common.StringDecoder;

import java.io.File;

import com.ai.app.CameraApp;
import lib.core.widget.ToastUtils;

import storage.DownloadCallback;

public final class LiveWallpaperDetailsPage$1$1 implements DownloadCallback {
   public final LiveWallpaperDetailsPage val$page;
   public final File val$file;

   @Override
   public void onProgress(int progress) {
   }

   @Override
   public void onFailed(int code, String message) {
      ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onSuccess() {
      LiveWallpaperDetailsPage.onFileDownloaded(this.val$page, this.val$file);
   }

   public LiveWallpaperDetailsPage$1$1(LiveWallpaperDetailsPage page, File file) {
      this.val$page = page;
      this.val$file = file;
   }
}
