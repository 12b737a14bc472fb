package com.ai.aigc_avatars.ui;

import coroutine.TaskScope;

import java.io.File;

import functions.Invokable2;

import lang.UnitValue;
import lang.ResultChecks;

import continuation.TaskContinuation;

import lambdas.SuspendingLambda;

import intrinsics.SuspendMarkers;

public final class LiveWallpaperDetailsPage$2$1 extends SuspendingLambda implements Invokable2<TaskScope, TaskContinuation<? super UnitValue>, Object> {
   public int label;
   public final common.WallpaperItem val$item;
   public final File val$file;
   public final LiveWallpaperDetailsPage val$page;

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarkers.coroutineSuspended();
      switch(this.label) {
      case 0:
         ResultChecks.throwOnFailure(result);
         storage.Downloader.download(this.val$item.getFileName(), this.val$file, new LiveWallpaperDetailsPage$2$1$1(this.val$page));
         return UnitValue.INSTANCE;
      default:
         throw new IllegalStateException(common.StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   @Override
   public final TaskContinuation<UnitValue> create(Object value, TaskContinuation<?> completion) {
      return (TaskContinuation<UnitValue>) (TaskContinuation) new LiveWallpaperDetailsPage$2$1(this.val$item, this.val$file, this.val$page, (TaskContinuation) completion);
   }

   @Override
   public final Object invoke(TaskScope scope, TaskContinuation<? super UnitValue> continuation) {
      return ((LiveWallpaperDetailsPage$2$1) (Object) this.create(scope, continuation)).invokeSuspend(UnitValue.INSTANCE);
   }

   public LiveWallpaperDetailsPage$2$1(common.WallpaperItem item, File file, LiveWallpaperDetailsPage page, TaskContinuation<? super LiveWallpaperDetailsPage$2$1> completion) {
      super(2, (TaskContinuation) completion);
      this.val$item = item;
      this.val$file = file;
      this.val$page = page;
   }
}
