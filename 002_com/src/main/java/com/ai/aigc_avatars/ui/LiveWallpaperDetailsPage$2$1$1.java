package com.ai.aigc_avatars.ui;

import common.StringDecoder;

import com.ai.app.CameraApp;
import lib.core.widget.ToastUtils;

import storage.DownloadCallback;

public final class LiveWallpaperDetailsPage$2$1$1 implements DownloadCallback {
   public final LiveWallpaperDetailsPage val$page;

   @Override
   public void onProgress(int progress) {
   }

   @Override
   public void onFailed(int code, String message) {
      ToastUtils.show(CameraApp.Companion.getInstance(), StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onSuccess() {
      LiveWallpaperDetailsPage.onDownloadFinished(this.val$page);
   }

   public LiveWallpaperDetailsPage$2$1$1(LiveWallpaperDetailsPage page) {
      this.val$page = page;
   }
}
